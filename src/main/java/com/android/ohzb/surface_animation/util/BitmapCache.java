/*
 * Process-wide LRU cache of bitmaps that counts entries by pixel bytes, capped at a quarter of the
 * heap the runtime may use; getInstance creates it on first use.
 */
package com.android.ohzb.surface_animation.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache extends LruCache {
    private static BitmapCache bitmapCache;

    public BitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 4));
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        // Example: 100 rows of 400 bytes count 40000 toward the cap.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static BitmapCache getInstance() {
        if (bitmapCache == null)
            bitmapCache = new BitmapCache();
        return bitmapCache;
    }
}
