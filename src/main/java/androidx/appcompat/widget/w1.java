package androidx.appcompat.widget;

import android.widget.AbsListView;

import com.bradanor.velocityweather.UI.ProductChooser.ProductChooser;

/**
 * The product chooser's page list scroll: keeps the current page's row highlighted.
 */
public final class w1 implements AbsListView.OnScrollListener {
    private final ProductChooser chooser;

    /**
     * @param kind the kind of listener, as ProductChooser gives it: 1, the page list's
     */
    public w1(ProductChooser chooser, int kind) {
        this.chooser = chooser;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        chooser.highlightPage(chooser.currentPage - firstVisibleItem);
    }
}
