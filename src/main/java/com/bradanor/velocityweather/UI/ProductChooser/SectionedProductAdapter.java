/*
 * Flattens an ordered map from section name to row adapter into one list, with a header row before
 * each section's rows. Each position method walks the sections in insertion order and subtracts
 * each section's size (count plus one) until the position falls inside one: offset 0 is the
 * header, and offset k is row k - 1 of that adapter. Headers have view type 0 and are disabled,
 * and each section's view types follow, shifted past those of earlier sections.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradanor.velocityweather.R;

import java.util.LinkedHashMap;

public final class SectionedProductAdapter extends BaseAdapter {

    public final LinkedHashMap<String, Adapter> sections = new LinkedHashMap<>();
    public int rowBackgroundColor = Color.WHITE;
    public int rowTextColor = Color.BLACK;
    public int headerBackgroundColor = Color.parseColor("#FA1A1A1A");
    public int headerTextColor = Color.WHITE;

    /**
     * Must hold one entry per section, in section order, because getView asks it for the header at
     * the section's index.
     */
    public final ArrayAdapter<String> headerAdapter;

    public SectionedProductAdapter(Context context) {
        headerAdapter = new ArrayAdapter<>(context, R.layout.wm_product_chooser_header_layout);
    }

    /**
     * counter counts each header and each row, so counter - 1 is the zero-based flat position.
     * Example: A has 2 rows and B has 1; B's row reaches counter 5 and returns 4 (A header 0, rows
     * 1-2, B header 3). Returns -1 when nothing matches, and the cast throws if an item is not a
     * String.
     */
    public final int positionOf(String title) {
        int counter = 0;
        for (@NonNull String key : sections.keySet()) {
            counter++;
            final Adapter adapter = sections.get(key);
            for (int i = 0; i < adapter.getCount(); i++) {
                counter++;
                final Object item = adapter.getItem(i);
                if (TextUtils.equals(title, (String)item))
                    return counter - 1;
            }
        }
        return -1;
    }

    @Override
    public final int getCount() {
        // Each section adds a header row, even when its adapter is empty.
        int total = 0;
        for (Adapter adapter : sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public final Object getItem(int position) {
        for (@NonNull String key : sections.keySet()) {
            final Adapter adapter = sections.get(key);
            final int size = adapter.getCount() + 1;
            // position is rebased for each section, so 0 means this section's header and returns
            // its key.
            if (position == 0)
                return key;
            if (position < size)
                return adapter.getItem(position - 1);
            position -= size;
        }
        // A position past the end gives null.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Starts at 1 because 0 is reserved for headers; if the first section has one view type,
        // the second section's types start at 2.
        int type = 1;
        for (@NonNull String key : sections.keySet()) {
            final Adapter adapter = sections.get(key);
            final int size = adapter.getCount() + 1;
            if (position == 0)
                return 0;
            if (position < size)
                return type + adapter.getItemViewType(position - 1);
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // -1 matches AdapterView.ITEM_VIEW_TYPE_IGNORE for positions past the end.
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int sectionposition = 0;
        for (@NonNull String key : sections.keySet()) {
            final Adapter adapter = sections.get(key);
            final int size = adapter.getCount() + 1;
            if (position == 0) {
                // All headers share type 0, so a recycled convertView from any header can be
                // reused here.
                final TextView result = (TextView)headerAdapter.getView(sectionposition, convertView, parent);
                result.setTextColor(headerTextColor);
                result.setBackgroundColor(headerBackgroundColor);
                return result;
            }
            if (position < size) {
                // The cast requires every section adapter to return ProductLayout rows, as
                // ProductAdapter does.
                final ProductLayout view = (ProductLayout)adapter.getView(position - 1, convertView, parent);
                view.setBackgroundColor(rowBackgroundColor);
                final int color = rowTextColor;
                // Set after the section adapter's own colour, so rowTextColor is the one that
                // shows.
                if (view.titleView != null)
                    view.titleView.setTextColor(color);
                return view;
            }
            position -= size;
            sectionposition++;
        }
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        // The 1 counts the header type.
        int total = 1;
        for (Adapter adapter : sections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only headers (type 0) are disabled; positions past the end return -1 and so count as
        // enabled.
        return getItemViewType(position) != 0;
    }
}
