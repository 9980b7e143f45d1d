package androidx.appcompat.widget;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * MediaManager's bitmap cache: its size is in kilobytes, and each bitmap counts its kilobytes.
 */
public final class c2_2 extends LruCache<String, Bitmap> {

    /**
     * @param maxSizeKb the cache size in kilobytes
     * @param kind      the kind of entries, as MediaManager gives it: 1, bitmaps
     */
    public c2_2(int maxSizeKb, int kind) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return Math.max(1, bitmap.getByteCount() / 1024);
    }
}
