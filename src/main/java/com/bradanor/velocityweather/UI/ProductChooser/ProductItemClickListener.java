/*
 * Handles taps on the chooser's section list. The flat position is turned into a section index and
 * an offset inside that section by walking SectionedProductAdapter.sections, where each section
 * takes its row count plus one header row. The group comes from the current page's
 * ProductCategory, and the item comes from that group's products. Toggling then updates the
 * chooser's selection map, ProductStorage and the optional listener.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Maps a tap on the flat sectioned list to a group and a product, then toggles it in
 * chooser.selectedItemsBySection.
 */
public final class ProductItemClickListener implements AdapterView.OnItemClickListener {

    public final ProductChooser chooser;

    public ProductItemClickListener(ProductChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Find group
        ProductGroup group = null;
        {
            final LinkedHashMap<String, Adapter> sections = ((SectionedProductAdapter)chooser.sectionList.getAdapter()).sections;
            int sectionindex = 0;
            int index = position;
            // Example: sections of 3 and 2 products span 4 and 3 rows. Position 5 passes the first
            // section (5 - 4 = 1) and stops in the second with index 1, so sectionindex is 1.
            for (@NonNull String s : sections.keySet()) {
                final int count = sections.get(s).getCount() + 1;
                if (index < count)
                    break;
                index -= count;
                sectionindex++;
            }
            // Relies on the adapter's sections being in the same order as the category's groups.
            group = ((ProductCategory) chooser.pages.get(chooser.currentPage)).groups.get(sectionindex);
        }
        // Find selectedItems entry for selected group
        List<ProductChooserItem> groupItems = (List<ProductChooserItem>) chooser.selectedItemsBySection.get(group);

        // Find item
        ProductChooserItem item = null;
        {
            final LinkedHashMap<String, Adapter> sections = ((SectionedProductAdapter)chooser.sectionList.getAdapter()).sections;
            int index = position;
            int i = 0;
            for (@NonNull String s : sections.keySet()) {
                final int count = sections.get(s).getCount() + 1;
                if (index < count)
                    break;
                index -= count;
            }
            // Offset 0 is the section header, which falls back to product 0; otherwise product
            // index is offset minus one, so offset 1 from the example gives products[0].
            if (index > 0)
                i = index - 1;
            item = group.products.get(i);
        }

        // Toggle item
        if (groupItems.contains(item)) {

            // Deselect
            groupItems.remove(item);
            // The tapped flat position is the row to uncheck.
            chooser.sectionList.setItemChecked(position, false);
            chooser.selectedItemsBySection.put(group, groupItems);

            storage.ProductStorage.removeItem(chooser.getContext(), item);

            if (chooser.productChooserListener != null)
                chooser.productChooserListener.didDeselectItem(item);

        } else {

            // When singleSelect is false and something is already selected, the first selected
            // item is unchecked, removed from storage and reported before the new item is added,
            // so such a group keeps one selection; when it is true, selections accumulate.
            if (!group.singleSelect && !groupItems.isEmpty()) {
                // The row is found by title, so a title that repeats across sections resolves to
                // its first match.
                final int currentIndex = ((SectionedProductAdapter) chooser.sectionList.getAdapter()).positionOf(groupItems.get(0).title);
                chooser.sectionList.setItemChecked(currentIndex, false);
                storage.ProductStorage.removeItem(chooser.getContext(), groupItems.get(0));
                if (chooser.productChooserListener != null)
                    chooser.productChooserListener.didDeselectItem(groupItems.get(0));
                // Cleared only after the last use of groupItems.get(0) above.
                groupItems.clear();
            }
            
            // Select
            groupItems.add(item);
            chooser.selectedItemsBySection.put(group, groupItems);

            storage.ProductStorage.saveItem(chooser.getContext(), item);

            if (chooser.productChooserListener != null)
                chooser.productChooserListener.didSelectItem(item);

        }
    }

}
