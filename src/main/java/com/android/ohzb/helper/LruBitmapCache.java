/*
 * Keeps bitmaps in an in-memory LruCache keyed by string, evicting the least recently used entries
 * once the total size passes the limit given to the constructor.
 */
package com.android.ohzb.helper;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

/**
 * LRU算法实现的BitmapCache类
 *
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class LruBitmapCache extends BitmapCache{

    private LruCache<String, Bitmap> cache;

    public LruBitmapCache(int maxSize){
        cache = new LruCache<String, Bitmap>(maxSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap value) {
                // Size is counted in bytes, so maxSize is a byte budget: a 100x100 ARGB_8888
                // bitmap has 400 row bytes and counts as 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public void putCachedBitmap(String key, Bitmap data) {
        //不需要判断key是否存在，有则更新，无则添加
        cache.put(key, data);
    }

    @Override
    public Bitmap getCachedBitmap(String key) {
        if(key == null){
            return null;
        }
        return cache.get(key);
    }

}
