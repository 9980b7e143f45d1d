/*
 * Describes one selectable map product: title, code, config string, four numeric settings and an
 * animation flag. It converts to and from JSON and Parcel so it can be stored and passed between
 * Android components. equals compares every field, which lets a list of selected items find and
 * remove an equal copy.
 */
package com.bradanor.velocityweather.UI.ProductChooser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductChooserItem implements Parcelable {

    @NonNull
    public final String title;
    @NonNull
    public final String code;
    @NonNull
    public final String config;
    public final float timestep;
    public final float expires;
    public final float opacity;
    public final float weight;
    public final boolean animated;

    public ProductChooserItem(@NonNull String title, @NonNull String code, @NonNull String config, float timestep, float expires, float opacity, float weight, boolean animated) {
        this.title = title;
        this.code = code;
        this.config = config;
        this.timestep = timestep;
        this.expires = expires;
        this.opacity = opacity;
        this.weight = weight;
        this.animated = animated;
    }

    /**
     * getString, getDouble and getBoolean throw JSONException when a key is missing or cannot be
     * converted, so all eight keys are required; doubles are narrowed to float.
     */
    public ProductChooserItem(@NonNull JSONObject json) throws JSONException {
        title = json.getString("title");
        code = json.getString("code");
        config = json.getString("config");
        timestep = (float) json.getDouble("timestep");
        expires = (float) json.getDouble("expires");
        opacity = (float) json.getDouble("opacity");
        weight = (float) json.getDouble("weight");
        animated = json.getBoolean("animated");
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other scrambles the fields. The boolean arrives as an int, 1 meaning true.
     */
    public ProductChooserItem(@NonNull Parcel parcel) {
        title = parcel.readString();
        code = parcel.readString();
        config = parcel.readString();
        timestep = parcel.readFloat();
        expires = parcel.readFloat();
        opacity = parcel.readFloat();
        weight = parcel.readFloat();
        animated = parcel.readInt() == 1;
    }

    /**
     * Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ, unlike
     * ==.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof ProductChooserItem))
            return false;
        final ProductChooserItem item = (ProductChooserItem) o;
        return  TextUtils.equals(item.title, title) &&
                TextUtils.equals(item.code, code) &&
                TextUtils.equals(item.config, config) &&
                Float.valueOf(item.timestep).equals(timestep) &&
                Float.valueOf(item.expires).equals(expires) &&
                Float.valueOf(item.opacity).equals(opacity) &&
                Float.valueOf(item.weight).equals(weight) &&
                item.animated == animated;
    }

    public JSONObject toJSON() throws JSONException {
        final JSONObject product = new JSONObject();
        product.put("title", title);
        product.put("code", code);
        product.put("config", config);
        // Each float is widened to double, so 0.1f is written as 0.10000000149011612; the JSON
        // constructor casts it back to 0.1f.
        product.put("timestep", timestep);
        product.put("expires", expires);
        product.put("opacity", opacity);
        product.put("weight", weight);
        product.put("animated", animated);
        return product;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(config);
        dest.writeFloat(timestep);
        dest.writeFloat(expires);
        dest.writeFloat(opacity);
        dest.writeFloat(weight);
        dest.writeInt(animated ? 1 : 0);
    }

    /**
     * Required by Parcelable to rebuild items from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<ProductChooserItem> CREATOR = new Creator<ProductChooserItem>() {
        @Override
        public ProductChooserItem createFromParcel(Parcel in) {
            return new ProductChooserItem(in);
        }

        @Override
        public ProductChooserItem[] newArray(int size) {
            return new ProductChooserItem[size];
        }
    };
}
