/*
 * Provides one process-wide bitmap cache, whose concrete kind is picked by Android version on
 * first use. It loads app resource bitmaps through the cache, decoding only on a miss and storing
 * each under "resource:" plus the id.
 */
package com.android.ohzb.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public abstract class BitmapCache {
    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                        // The cast applies before the division, so the size is an eighth of the
                        // heap limit in bytes, e.g. 67,108,864 / 8 = 8,388,608.
                        int maxCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
                        instance = new LruBitmapCache(maxCacheSize);
                    } else {
                        instance = new SoftBitmapCache();
                    }
                }
            }
        }
        return instance;
    }

    public Bitmap getResourceBitmap(Resources res, int resId) {
        Bitmap bitmap = getCachedBitmap("resource:" + resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(res, resId);
            // A failed decode gives null and is not cached, so the next call decodes again.
            if (bitmap != null) {
                putCachedBitmap("resource:" + resId, bitmap);
            }
        }
        return bitmap;
    }

    public abstract Bitmap getCachedBitmap(final String key);

    public abstract void putCachedBitmap(final String key, Bitmap bitmap);
}
