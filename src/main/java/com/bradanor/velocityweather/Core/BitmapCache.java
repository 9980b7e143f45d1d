package com.bradanor.velocityweather.Core;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * MediaManager's bitmap cache: its size is in kilobytes, and each bitmap counts its kilobytes.
 */
public final class BitmapCache extends LruCache<String, Bitmap> {

    /**
     * @param maxSizeKb the cache size in kilobytes
     */
    public BitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return Math.max(1, bitmap.getByteCount() / 1024);
    }
}
