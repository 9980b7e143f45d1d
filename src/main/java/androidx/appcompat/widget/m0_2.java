package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bradanor.velocityweather.UI.ProductChooser.ProductCategory;
import com.bradanor.velocityweather.UI.ProductChooser.ProductChooser;

/**
 * The product chooser's page list item click: shows the tapped page, or its custom view, and
 * highlights its row.
 */
public final class m0_2 implements AdapterView.OnItemClickListener {
    private final ProductChooser chooser;

    /**
     * @param kind the kind of listener, as ProductChooser gives it: 2, the page list's
     */
    public m0_2(ProductChooser chooser, int kind) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chooser.currentPage = position;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final View customView = (View) chooser.customPageViews.get(position);
        chooser.pagesContainer.removeAllViews();
        if (customView != null) {
            chooser.pagesContainer.addView(customView, params);
        } else {
            chooser.pagesContainer.addView(chooser.sectionList, params);
            chooser.showPage((ProductCategory) chooser.pages.get(position));
        }
        chooser.highlightPage(position - chooser.pageList.getFirstVisiblePosition());
    }
}
