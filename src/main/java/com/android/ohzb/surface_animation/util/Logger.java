/*
 * Thin wrappers that write messages to the Android log under fixed tags; both methods log at info
 * level.
 */
package com.android.ohzb.surface_animation.util;

import android.util.Log;

public class Logger {

    public static void logInfo(String msg) {
        Log.i("呵呵", msg);
    }

    public static void logDebug(String msg) {
        Log.i("anim_debug", msg);
    }
}
