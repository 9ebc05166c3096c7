/*
 * Measures and deletes the app's internal files and cache directories, and when clearing also
 * removes the external cache and the WebView database files. Sizes are summed recursively and
 * formatted in binary units, and clearCache records the clean time in preferences. isCleanupDue
 * and shouldClearCache give the two triggers for a clean: more than seven days since the last one,
 * or more than 100 MB stored.
 */
package com.android.ohzb.util;

import android.app.AlarmManager;
import android.os.Environment;

import com.android.ohzb.YzApplication;

import java.io.File;
import java.text.DecimalFormat;

public class CacheManager {
    
    /**
     * 获取缓存的大小，用String表示
     * 
     * @return 获取到的缓存大小
     */
    public static String getCacheSizeText() {
        long cacheSize = 0;
        File filesDir = YzApplication.appContext.getFilesDir();
        File cacheDir = YzApplication.appContext.getCacheDir();
        cacheSize += getDirSize(filesDir);
        cacheSize += getDirSize(cacheDir);

        // An empty total gives null rather than a formatted zero, so callers must handle null.
        if (cacheSize > 0) {
            return formatSize(cacheSize);
        }

        return null;
    }

    public static long getTotalCacheSize() {
        File filesDir = YzApplication.appContext.getFilesDir();
        File cacheDir = YzApplication.appContext.getCacheDir();
        long cacheSize = getDirSize(filesDir) + getDirSize(cacheDir);
        return cacheSize;
    }

    public static long getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }

        long cacheSize = 0;
        File[] listFiles = dir.listFiles();
        for (File file : listFiles) {
            if (file.isFile()) {
                cacheSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory counts its own length, as reported by the file system, plus
                // everything inside it.
                cacheSize += file.length();
                cacheSize += getDirSize(file);
            }
        }
        return cacheSize;
    }

    public static void clearCache() {
        // data/data/包名/cache/***
        deleteRecursively(YzApplication.appContext.getCacheDir());
        deleteRecursively(YzApplication.appContext.getFilesDir());

        // 判断外部存储是否可用, storage/sdcard/
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(YzApplication.appContext.getExternalCacheDir());
        }
        deleteWebViewDatabases();
        PrefUtils.putLong("lastCleanTime", System.currentTimeMillis());
        LogUtils.logError("当前清除的时间" + System.currentTimeMillis());
    }

    public static void deleteWebViewDatabases() {
        // Each WebView database is removed together with its -shm and -wal journal files; a name
        // that does not exist just makes the call return false.
        YzApplication.appContext.deleteDatabase("webview.db");
        YzApplication.appContext.deleteDatabase("webview.db-shm");
        YzApplication.appContext.deleteDatabase("webview.db-wal");
        YzApplication.appContext.deleteDatabase("webviewCache.db");
        YzApplication.appContext.deleteDatabase("webviewCache.db-shm");
        YzApplication.appContext.deleteDatabase("webviewCache.db-wal");
    }

    public static String formatSize(long size) {
        // The "#.00" pattern always gives two decimals but drops a leading zero, so 0 becomes
        // ".00B" and 1536 becomes "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");

        if (size < SIZE_KB) {
            return df.format((double) size) + "B";
        }
        if (size < SIZE_MB) {
            return df.format((double) size / SIZE_KB) + "KB";
        }
        if (size < SIZE_GB) {
            return df.format((double) size / SIZE_MB) + "MB";
        }

        return df.format((double) size / SIZE_GB) + "G";
    }

    private static final int SIZE_KB = 1024;
    private static final int SIZE_MB = 1024 * SIZE_KB;
    /**
     * 1024 cubed is 1,073,741,824, which still fits in an int.
     */
    private static final int SIZE_GB = 1024 * SIZE_MB;

    public static void deleteRecursively(File dir) {
        if (dir == null) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                dir.delete();
                return;
            }
            for (File file : listFiles) {
                deleteRecursively(file);
            }
            // The directory is deleted last because a directory that still has entries cannot be
            // deleted.
            dir.delete();
        }
    }

    /**
     * 判断清理缓存的时间间隔是否到了
     */
    public static boolean isCleanupDue(long currentTime, long lastCleanTime) {

        long times = currentTime - lastCleanTime;
        LogUtils.logError("距离上次清理时间"+ times);
        // Seven days is 604,800,000 ms. The gap must exceed it, and a negative gap from a clock
        // set back gives false.
        return times > AlarmManager.INTERVAL_DAY*7;
    }

    /**
     * 判断是否需要清理缓存
     */
    public static boolean shouldClearCache() {
        LogUtils.logError("缓存原始大小"+getTotalCacheSize());
        // The limit is 104,857,600 bytes, counted over the files and cache directories only.
        boolean size = getTotalCacheSize() > 100 * SIZE_MB;
        return size;
    }

}
