/*
 * Shows one row per product title in the product chooser list, inflating the row layout into a
 * ProductLayout and keeping its title, checkmark and lock views on it so recycled rows skip the
 * lookups. Titles and codes are parallel lists: getView shows the title at a position, while
 * isEnabled checks the code at that same position against the unlocked products kept in shared
 * preferences. A disabled row shows the lock icon and hides the checkmark.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradanor.velocityweather.R;

import java.util.Collections;
import java.util.List;

public final class ProductAdapter extends ArrayAdapter<String> {

    public final LayoutInflater inflater;
    public final List<String> productCodes;
    /**
     * Always black, and set as the title colour at the end of getView.
     */
    public final int textColor;

    /**
     * titles back the ArrayAdapter and getItem; codes needs at least as many entries as titles,
     * because isEnabled indexes it with the same position.
     */
    public ProductAdapter(@NonNull Context context, @NonNull List<String> titles, @NonNull List<String> codes) {
        super(context, R.layout.wm_product_chooser_product_layout, titles);
        textColor = Color.BLACK;
        this.productCodes = codes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        String item = getItem(position);
        // Only a new row inflates the layout into itself (attach set to true) and stores its three
        // child views; a recycled convertView must be a ProductLayout built here.
        if (convertView == null) {
            convertView = new ProductLayout(getContext());
            final ProductLayout productLayout = (ProductLayout) convertView;
            inflater.inflate(R.layout.wm_product_chooser_product_layout, productLayout, true);
            productLayout.titleView = convertView.findViewById(R.id.wm_productPicker_Product_text);
            productLayout.checkmark = convertView.findViewById(R.id.wm_productPicker_Product_checkmark);
            productLayout.lockIcon = convertView.findViewById(R.id.wm_productPicker_Product_lock);
        }
        final ProductLayout productLayout = (ProductLayout) convertView;
        // isEnabled reads preferences on each call, so a rebound row picks up changes to the
        // unlocked set.
        final boolean enabled = isEnabled(position);
        productLayout.setClickable(!enabled);
        productLayout.lockIcon.setVisibility(enabled ? View.GONE : View.VISIBLE);
        productLayout.titleView.setTextColor(enabled ? Color.DKGRAY : Color.GRAY);
        productLayout.checkmark.setVisibility(enabled ? View.VISIBLE : View.GONE);
        productLayout.titleView.setText(item);
        if (productLayout.titleView != null)
            productLayout.titleView.setTextColor(textColor);
        return convertView;
    }

    // A product is enabled when the chooser mode is UNLOCKED or its code is in the unlocked set
    @Override
    public final boolean isEnabled(int position) {
        final Context context = getContext();
        // The code at this position pairs with the title at the same position in the titles list.
        final String code = productCodes.get(position);
        final SharedPreferences preferences = context.getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE);
        // A missing mode key reads as UNLOCKED, so every product is enabled until a mode is
        // stored. A missing set counts as empty. Preferences are read on every call.
        return context.getSharedPreferences("UNLOCKED_PRODUCTS_FILE", Context.MODE_PRIVATE).getInt("ProductChooser.Mode", ProductChooser.UNLOCKED) == ProductChooser.UNLOCKED
                || preferences.getStringSet("unlocked", Collections.<String>emptySet()).contains(code);
    }

}
