/*
 * Keeps the product chooser's selected items in a private preferences file, with each item's JSON
 * text as both key and value. saveItem and removeItem both go through toJson, so an item is found
 * again only when it serializes to exactly the same string.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradanor.velocityweather.UI.ProductChooser.ProductChooserItem;

import org.json.JSONException;

/**
 * The product chooser's saved selection: one entry per selected item in the SAVED_ITEMS_FILE
 * preferences, its value the item's JSON, which ProductChooser.addPagesFromJson reads back.
 */
public final class ProductStorage {
    private static final String SAVED_ITEMS_FILE = "SAVED_ITEMS_FILE";

    private ProductStorage() {
    }

    public static void saveItem(Context context, ProductChooserItem item) {
        final String json = toJson(item);
        // With the JSON as the key, saving an equal item twice leaves one entry; apply updates the
        // in-memory preferences at once and writes to disk in the background.
        preferences(context).edit().putString(json, json).apply();
    }

    public static void removeItem(Context context, ProductChooserItem item) {
        preferences(context).edit().remove(toJson(item)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SAVED_ITEMS_FILE, Context.MODE_PRIVATE);
    }

    private static String toJson(ProductChooserItem item) {
        try {
            return item.toJSON().toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Item can't be saved: " + item.title, e);
        }
    }
}
