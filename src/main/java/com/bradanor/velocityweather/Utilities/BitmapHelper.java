package com.bradanor.velocityweather.Utilities;

import android.graphics.Bitmap;

public final class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * Fits the bitmap within maxImageSize on its longer side, keeping its aspect. A bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap scaleBitmap(int maxImageSize, Bitmap bitmap) {
        final int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxImageSize) {
            return bitmap;
        }
        final float ratio = (float) maxImageSize / longer;
        final int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        final int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
