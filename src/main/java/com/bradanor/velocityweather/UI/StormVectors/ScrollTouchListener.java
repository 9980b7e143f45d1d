package com.bradanor.velocityweather.UI.StormVectors;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shares touches between the storm vector panel's scroll view (kind 0) and the city list inside
 * it (kind 1): a list longer than the compact size scrolls by itself while touched, and the panel
 * scrolls otherwise.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    private final StormVectorInfoLayout layout;
    private final int kind;

    public ScrollTouchListener(StormVectorInfoLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final boolean listTouched = kind == 1 && !layout.compactList
                && event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
        layout.scrollView.requestDisallowInterceptTouchEvent(listTouched);
        return false;
    }
}
