/*
 * A tap stores the position as the chooser's currentPage, which PageScrollListener also reads. It
 * then fills pagesContainer with that page's custom view if there is one; otherwise it shows
 * sectionList and calls showPage with the page's category.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * The product chooser's page list item click: shows the tapped page, or its custom view, and
 * highlights its row.
 */
public final class PageClickListener implements AdapterView.OnItemClickListener {
    private final ProductChooser chooser;

    public PageClickListener(ProductChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chooser.currentPage = position;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final View customView = (View) chooser.customPageViews.get(position);
        // The container is emptied first so only one view fills it.
        chooser.pagesContainer.removeAllViews();
        if (customView != null) {
            chooser.pagesContainer.addView(customView, params);
        } else {
            chooser.pagesContainer.addView(chooser.sectionList, params);
            chooser.showPage((ProductCategory) chooser.pages.get(position));
        }
        // highlightPage takes a visible-row index; for example, position 7 with first visible row
        // 5 gives 2.
        chooser.highlightPage(position - chooser.pageList.getFirstVisiblePosition());
    }
}
