/*
 * Thin wrappers over android.util.Log at debug, warn and error level that put "[mpush] " before
 * each message; exception also passes the throwable on.
 */
package com.lorravik.push.util;

import android.util.Log;

/**
 * SDK日志，统一加上"[mpush]"前缀
 *
 */
public class PushLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, "[mpush] " + msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, "[mpush] " + msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, "[mpush] " + msg);
	}

	public static void exception(String tag, String msg, Throwable th) {
		Log.e(tag, "[mpush] " + msg, th);
	}

}
