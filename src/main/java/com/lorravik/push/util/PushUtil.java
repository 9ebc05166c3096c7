/*
 * Supplies the app and client details the push SDK reports, plus the timing check for periodic
 * work. init creates a client id once and stores it in PushPrefs, which must already be
 * initialized, and getClientId reads it back. The server URL comes from manifest meta-data and the
 * installed-app list from PackageManager. isDue compares a time saved under a key with a one-hour
 * interval.
 */
package com.lorravik.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * SDK的应用与客户端信息
 *
 */
public class PushUtil {
	static final String TAG = "PushUtil";

	/**
	 * 到期判断的间隔：一小时
	 */
	static final long DUE_INTERVAL = 60 * 60 * 1000;

	/**
	 * 第一次初始化时生成客户端ID并保存，之后一直沿用
	 */
	public static void init(Context context) {
		// Only a missing or empty id is replaced, so the id survives later init calls.
		if (EmptyUtil.isEmpty((String) PushPrefs.get("mpush_shared_cid", ""))) {
			// A random UUID with its hyphens removed, leaving 32 hex characters.
			PushPrefs.put("mpush_shared_cid", UUID.randomUUID().toString().replace("-", ""));
		}
	}

	/**
	 * @return 应用ID，即应用的包名
	 */
	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	public static String getClientId(Context context) {
		return (String) PushPrefs.get("mpush_shared_cid", "");
	}

	/**
	 * 推送服务地址，由AndroidManifest中application的meta-data "mpush_server_url" 给出（不带结尾的"/"）
	 */
	public static String getServerUrl(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			// Null when the manifest has no meta-data or no such entry, so callers must handle
			// null.
			return meta == null ? null : meta.getString("mpush_server_url");
		} catch (PackageManager.NameNotFoundException e) {
			PushLog.exception(TAG, "err get server url", e);
			return null;
		}
	}

	/**
	 * @return 已安装的非系统应用包名，按名称排序后以","连接
	 */
	public static String getAppList(Context context) {
		List<String> names = new ArrayList<String>();
		for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) {
			// Keeps only packages without FLAG_SYSTEM.
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				names.add(p.packageName);
			}
		}
		// Sorting makes the string the same for the same set of apps, so a saved copy can be
		// compared with a new one.
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(name);
		}
		return sb.toString();
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package falls back to version code 0.
			PushLog.exception(TAG, "err get version code", e);
			return 0;
		}
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 距key中保存的时间是否已满一小时；没有保存过时间时为到期。时间由执行的任务写入
	 */
	public static boolean isDue(String key, Context context) {
		// A missing key reads 0, so the first check is always due; with a saved 1000, the check
		// gives false at 3600999 ms and true at 3601000 ms.
		final long lastTime = (Long) PushPrefs.get(key, 0L);
		return System.currentTimeMillis() - lastTime >= DUE_INTERVAL;
	}

}
