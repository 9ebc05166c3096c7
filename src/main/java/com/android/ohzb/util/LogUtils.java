/*
 * Thin wrappers over android.util.Log, one method per level, that send every message under the
 * single tag.
 */
package com.android.ohzb.util;

import android.util.Log;

/**
 * 日志工具类，所有日志使用同一个 tag 输出到 logcat
 */
public class LogUtils {

    private static final String TAG = "ohzb";

    public static void logDebug(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logWarn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Logs the message at error level together with the throwable's stack trace.
     */
    public static void logException(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }

    /**
     * Logs a key and its value as "key: value" at info level.
     */
    public static void logPair(String key, String value) {
        // String concatenation prints a null key or value as "null".
        Log.i(TAG, key + ": " + value);
    }
}
