/*
 * Caches bitmaps by key behind soft references, so the garbage collector may reclaim them under
 * memory pressure. A get can then miss even for a key that was put. Both methods are synchronized
 * on the instance, so the HashMap is used by one thread at a time.
 */
package com.android.ohzb.helper;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 软引用实现的BitmapCache类，用于没有LruCache的旧系统；内存不足时由GC回收
 */
public class SoftBitmapCache extends BitmapCache {

    private Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    @Override
    public synchronized Bitmap getCachedBitmap(String key) {
        SoftReference<Bitmap> reference = cache.get(key);
        if (reference == null) {
            return null;
        }
        Bitmap bitmap = reference.get();
        // A collected entry is dropped so the map does not keep empty references.
        if (bitmap == null) {
            cache.remove(key);
        }
        return bitmap;
    }

    @Override
    public synchronized void putCachedBitmap(String key, Bitmap bitmap) {
        cache.put(key, new SoftReference<Bitmap>(bitmap));
    }
}
