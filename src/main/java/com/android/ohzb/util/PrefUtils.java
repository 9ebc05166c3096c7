/*
 * Static helpers over SharedPreferences. Most methods read and write the CONFIG_FILENAME file, the
 * share methods use a separate file for each user, and clear2 picks its file from a CacheType.
 * Writers commit synchronously and return whether the write succeeded, except remove, which
 * applies asynchronously. Readers fall back to 0, false or an empty string. Every call needs
 * YzApplication.appContext to be set first.
 */
package com.android.ohzb.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.ohzb.YzApplication;

/**
 * 写入文件读取使用SharedPreference类;
 * */
public class
		PrefUtils {
	public static final String CONFIG_FILENAME = "YaZhaiTraceFileName";

	/**
	 * File name used only for CacheType.TYPE_NET_REQUEST_GAP, reached through getFileName.
	 */
	private static String requestGapFileName = "net_request_gap";// 用来保存应用内网络请求的缓存文件名

	public enum CacheType {

		TYPE_NET_REQUEST_GAP
	}


	/**
	 * 键值对插入
	 */
	public static boolean putInt(String key, int value) {
		// Each call gets a fresh editor; commit blocks until the write finishes and returns false
		// if it fails.
		SharedPreferences.Editor sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Activity.MODE_PRIVATE).edit();
		sp.putInt(key, value);
		return sp.commit();
	}

	public static boolean putLong(String key, long value) {
		SharedPreferences.Editor sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Activity.MODE_PRIVATE).edit();
		sp.putLong(key, value);
		return sp.commit();
	}

	public static boolean putBoolean(String key, boolean value) {
		SharedPreferences.Editor sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Activity.MODE_PRIVATE).edit();
		sp.putBoolean(key, value);
		return sp.commit();
	}

	public static boolean putString(String key, String value) {
		SharedPreferences.Editor sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Activity.MODE_PRIVATE).edit();
		sp.putString(key, value);
		return sp.commit();
	}

	//朋友圈一般信息接口，按用户区分文件---------------------------------------
	public static boolean getShareBoolean(String key, boolean defaVal) {
		// The file name is the current uid plus "share", so a value written under one user is not
		// seen after the uid changes.
		SharedPreferences sp = YzApplication.appContext
				.getSharedPreferences(UserSession.getUid() + "share", Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaVal);
	}

	public static boolean putShareBoolean(String key, boolean value) {
		SharedPreferences.Editor sp = YzApplication.appContext
				.getSharedPreferences(UserSession.getUid() + "share", Activity.MODE_PRIVATE).edit();
		sp.putBoolean(key, value);
		return sp.commit();
	}

	/**
	 * 获取数值
	 */
	public static int getInt2(String key) {
		SharedPreferences sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
		// A missing key reads as 0, the same as a stored 0.
		return sp.getInt(key, 0);
	}

	public static long getLong2(String key) {
		SharedPreferences sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	public static boolean getBoolean2(String key) {
		SharedPreferences sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public static boolean getBooleanOrDefault(String key, boolean defaVal) {
		SharedPreferences sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaVal);
	}

	public static String getString2(String key) {
		SharedPreferences sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void remove(String key) {
		SharedPreferences.Editor sp = YzApplication.appContext
				.getSharedPreferences(CONFIG_FILENAME, Activity.MODE_PRIVATE).edit();
		sp.remove(key);
		// apply queues the disk write and returns at once, so unlike the put methods there is no
		// success result.
		sp.apply();
	}

	public static void clear2(CacheType cacheType) {
		// Removes every key in the file chosen for cacheType, not just one entry.
		getPreferences(cacheType).edit().clear().commit();
	}

	private static SharedPreferences getPreferences(CacheType cacheType) {
		return YzApplication.appContext.getSharedPreferences(getFileName(cacheType),
				Context.MODE_PRIVATE);
	}

	// 针对不同种类的缓存来确定不同的缓存文件名
	private static String getFileName(CacheType cacheType) {
		switch (cacheType) {
		case TYPE_NET_REQUEST_GAP:
			return requestGapFileName;
		default:
			// Any other constant falls back to the main config file.
			return CONFIG_FILENAME;
		}
	}
}
