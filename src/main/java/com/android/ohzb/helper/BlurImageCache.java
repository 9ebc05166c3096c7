/*
 * Wraps the shared BitmapCache as a lazily created singleton. On a memory miss, it loads the image
 * by the last path segment of its name from the public message-picture temp directory. Any bitmap
 * it loads is stored back under the full name, so later lookups are served from memory.
 */
package com.android.ohzb.helper;

import android.graphics.Bitmap;

import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.LogUtils;

/**
 * 模糊图片缓存辅助类
 *
 */
public class BlurImageCache {

	private BitmapCache memoryCache;

	private static BlurImageCache instance;

	public static BlurImageCache getInstance() {
		if (instance == null) {
			synchronized (BlurImageCache.class) {
				if (instance == null) {
					instance = new BlurImageCache();
				}
			}
		}
		return instance;
	}

	private BlurImageCache() {
		memoryCache = BitmapCache.getInstance();
	}

	/**
	 * 将图片加入缓存
	 */
	public void put(String fileName, Bitmap bitmap) {
		memoryCache.putCachedBitmap(fileName, bitmap);
	}

	/**
	 * 获取图片，内存缓存中没有时从本地目录读取
	 */
	public Bitmap getBitmap(String fileName) {
		Bitmap bitmap = null;
		if (fileName == null) {
			return null;
		}
		// A miss reads only the part after the last slash, so "a/b/c.jpg" loads "c.jpg", but the
		// cache key stays the full fileName; a null load is returned without caching.
		if (memoryCache.getCachedBitmap(fileName) == null) {
			LogUtils.logInfo("BlurImageCache--->> fileName:"
					+ fileName.substring(fileName.lastIndexOf("/") + 1));
			bitmap = AppDirs.loadPubBitmap(AppDirs.PubDirType.PUB_DIR_MSG_PIC_TEMP,
					fileName.substring(fileName.lastIndexOf("/") + 1));

			if (bitmap != null) {
				put(fileName, bitmap);
			}

			return bitmap;
		}

		bitmap = memoryCache.getCachedBitmap(fileName);
		return bitmap;
	}
}
