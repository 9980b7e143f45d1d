/*
 * Re-highlights the current page on every scroll, because highlightPage takes a visible-row index
 * that shifts as the list moves.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.widget.AbsListView;

/**
 * The product chooser's page list scroll: keeps the current page's row highlighted.
 */
public final class PageScrollListener implements AbsListView.OnScrollListener {
    private final ProductChooser chooser;

    public PageScrollListener(ProductChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, currentPage 8 with first visible row 5 gives 3.
        chooser.highlightPage(chooser.currentPage - firstVisibleItem);
    }
}
