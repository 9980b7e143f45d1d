/*
 * A named section of products with a singleSelect flag. The constructor builds titles and codes
 * lists from the products in order, so index i in each list refers to the same product, matching
 * the parallel lists ProductAdapter takes.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductGroup {

    @NonNull
    public final String name;
    @NonNull
    public final List<ProductChooserItem> products;
    @NonNull
    public final List<String> titles;
    @NonNull
    public final List<String> codes;
    public final boolean singleSelect;

    public ProductGroup(@NonNull String name, @NonNull ArrayList<ProductChooserItem> products, boolean singleSelect) {
        this.name = name;
        this.products = Collections.unmodifiableList(products);
        this.singleSelect = singleSelect;
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<String> codes = new ArrayList<>();
        // Reads through the wrapped view, so titles and codes are snapshots: later changes to the
        // passed ArrayList reach products but not these two lists.
        for (ProductChooserItem item : this.products) {
            titles.add(item.title);
            codes.add(item.code);
        }
        this.titles = Collections.unmodifiableList(titles);
        this.codes = Collections.unmodifiableList(codes);
    }

}
