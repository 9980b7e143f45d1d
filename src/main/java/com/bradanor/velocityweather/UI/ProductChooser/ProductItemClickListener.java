package com.bradanor.velocityweather.UI.ProductChooser;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Maps a tap on the flat sectioned list to a group and a product, then toggles it in
 * chooser.selectedItems.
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
            // Each section takes its item count plus one header row. With sections of 3 and 2
            // items, positions 0-3 fall in section 0 and 4-6 in section 1.
            final LinkedHashMap<String, Adapter> sections = ((SectionedProductAdapter)chooser.listView.getAdapter()).sections;
            int sectionindex = 0;
            int index = position;
            for (@NonNull String s : sections.keySet()) {
                final int count = sections.get(s).getCount() + 1;
                if (index < count)
                    break;
                index -= count;
                sectionindex++;
            }
            // Section order must match the order of groups in the selected category.
            group = chooser.categories.get(chooser.selectedCategoryIndex).groups.get(sectionindex);
        }
        // Find selectedItems entry for selected group
        List<ProductChooserItem> groupItems = chooser.selectedItems.get(group);

        // Find item
        ProductChooserItem item = null;
        {
            final LinkedHashMap<String, Adapter> sections = ((SectionedProductAdapter)chooser.listView.getAdapter()).sections;
            int index = position;
            int i = 0;
            for (@NonNull String s : sections.keySet()) {
                final int count = sections.get(s).getCount() + 1;
                if (index < count)
                    break;
                index -= count;
            }
            // Index 0 is the section header, and index k maps to product k-1. Headers are
            // disabled, so taps normally land on k ≥ 1.
            if (index > 0)
                i = index - 1;
            item = group.products.get(i);
        }

        // Toggle item
        if (groupItems.contains(item)) {

            // Deselect
            groupItems.remove(item);
            chooser.listView.setItemChecked(position, false);
            chooser.selectedItems.put(group, groupItems);

            selection.ProductSelection.remove(chooser.getContext(), item);

            if (chooser.listener != null)
                chooser.listener.didDeselectItem(item);

        } else {

            // The previous first item is unchecked, unpersisted and reported before the new item
            // is added. Such a group therefore ends with one item.
            if (!group.singleSelect && !groupItems.isEmpty()) {
                // The lookup is by title, so a duplicate title resolves to its first position in
                // the list.
                final int currentIndex = ((SectionedProductAdapter) chooser.listView.getAdapter()).positionOf(groupItems.get(0).title);
                chooser.listView.setItemChecked(currentIndex, false);
                selection.ProductSelection.remove(chooser.getContext(), groupItems.get(0));
                if (chooser.listener != null)
                    chooser.listener.didDeselectItem(groupItems.get(0));
                groupItems.clear();
            }
            
            // Select
            groupItems.add(item);
            chooser.selectedItems.put(group, groupItems);

            selection.ProductSelection.add(chooser.getContext(), item);

            if (chooser.listener != null)
                chooser.listener.didSelectItem(item);

        }
    }

}
