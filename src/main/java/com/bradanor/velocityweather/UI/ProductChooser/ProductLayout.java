/*
 * A list row that implements Checkable so a ListView can mark it checked, showing a checkmark for
 * checked rows. ProductAdapter fills the three view fields after inflating, and setChecked and
 * toggle need them to be set.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductLayout extends RelativeLayout implements Checkable {

    public TextView titleView;
    public ImageView checkmark;
    public ImageView lockIcon;
    public boolean checked;

    public ProductLayout(Context context) {
        super(context);
    }

    public ProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
        // The checkmark shows only when the row is checked and its lock icon is not visible;
        // otherwise it is INVISIBLE, which keeps its space, unlike GONE.
        if (checked && lockIcon.getVisibility() != View.VISIBLE)
            checkmark.setVisibility(View.VISIBLE);
        else
            checkmark.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void toggle() {
        checked = !checked;
        if (checked)
            checkmark.setVisibility(View.VISIBLE);
        else
            checkmark.setVisibility(View.INVISIBLE);
    }

}
