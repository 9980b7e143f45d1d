/*
 * Keeps app-wide caches of decoded image resources: one of raw bitmaps and one of map marker
 * descriptors, both keyed by the resource id as a string, with "_" and the maximum size appended
 * for scaled variants. The getters check the cache first and decode or build on a miss, storing
 * through the add methods, which keep the first entry stored for a key. Callers reach the caches
 * through the single instance from getInstance.
 */
package com.bradanor.velocityweather.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import com.bradanor.velocityweather.Utilities.BitmapHelper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MediaManager {
    public static volatile MediaManager instance;
    /**
     * Holds up to 20 entries, looked up by string key and cast back to BitmapDescriptor on read.
     */
    public final LruCache descriptorCache;
    public final BitmapCache bitmapCache;

    public MediaManager() {
        descriptorCache = new LruCache(20);

        // The max heap is expressed in kilobytes, and one eighth of it sizes the bitmap cache; for
        // example, 256 MB gives 262144, so the cache size is 32768.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        final int cacheSize = memClass / 8;
        bitmapCache = new BitmapCache(cacheSize);
    }

    public static MediaManager getInstance() {
        // Builds the instance on the first call; later calls return that same object.
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public void addBitmapDescriptorToCache(final String key, final BitmapDescriptor value) {
        // Repeated puts on the same key are not a problem, but I only want 1 instance in the cache
        // per image.
        if (getBitmapDescriptorFromCache(key) == null) {
            descriptorCache.put(key, value);
        }
    }

    public void addBitmapToCache(final String key, final Bitmap value) {
        if (getBitmapFromCache(key) == null) {
            bitmapCache.put(key, value);
        }
    }

    /**
     * Decodes again when there is no entry or the cached bitmap was recycled; with a null context
     * it returns whatever the cache holds, possibly null.
     */
    public Bitmap getBitmap(final Context context, final int resId) {
        final String key = Integer.toString(resId);
        Bitmap bitmap = getBitmapFromCache(key);
        if (context != null && (bitmap == null || bitmap.isRecycled())) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            addBitmapToCache(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Needs no context because the factory reads the resource by id.
     */
    public BitmapDescriptor getBitmapDescriptor(final int resId) {
        final String key = Integer.toString(resId);
        BitmapDescriptor bitmapDescriptor = getBitmapDescriptorFromCache(key);
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
            addBitmapDescriptorToCache(key, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    public BitmapDescriptor getBitmapDescriptorFromCache(String key) {
        return (BitmapDescriptor) descriptorCache.get(key);
    }

    public Bitmap getBitmapFromCache(String key) {
        return bitmapCache.get(key);
    }

    public BitmapDescriptor getBitmapDescriptor(final Context context, final int resId,
                                                final int maxImageSize) {
        // The size suffix, as in "123_64", keeps scaled descriptors apart from unscaled ones and
        // from other sizes.
        final String key = Integer.toString(resId) + "_" + Integer.toString(maxImageSize);
        BitmapDescriptor bitmapDescriptor = getBitmapDescriptorFromCache(key);
        if (context != null && bitmapDescriptor == null) {
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap scaledBitmap = BitmapHelper.scaleBitmap(maxImageSize, bitmap);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaledBitmap);

            // Both bitmaps are recycled only after the descriptor has been built from the scaled
            // one.
            bitmap.recycle();
            scaledBitmap.recycle();
            addBitmapDescriptorToCache(key, bitmapDescriptor);
        }

        return bitmapDescriptor;
    }

    public Bitmap getBitmap(final Context context, final int resId, final int maxImageSize) {
        final String key = Integer.toString(resId) + "_" + Integer.toString(maxImageSize);
        Bitmap bitmap = getBitmapFromCache(key);
        if (context != null && (bitmap == null || bitmap.isRecycled())) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap preservedBitmap = bitmap;
            bitmap = BitmapHelper.scaleBitmap(maxImageSize, bitmap);
            // Compares identities, so the original is recycled only when scaling returned a new
            // bitmap, never the one being cached and returned.
            if (bitmap != preservedBitmap) {
                preservedBitmap.recycle();
            }
            addBitmapToCache(key, bitmap);
        }
        return bitmap;
    }
}
