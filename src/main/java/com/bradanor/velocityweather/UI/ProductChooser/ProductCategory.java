/*
 * A named page of product groups, whose groups are read-only; a null list becomes an empty one.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductCategory {

    @NonNull
    public final String name;
    @NonNull
    public final List<ProductGroup> groups;

    public ProductCategory(@NonNull String name, @Nullable ArrayList<ProductGroup> groups) {
        this.name = name;
        // unmodifiableList is a view, so later changes to the passed ArrayList still show through.
        this.groups = groups != null ? Collections.unmodifiableList(groups) : Collections.<ProductGroup>emptyList();
    }

}
