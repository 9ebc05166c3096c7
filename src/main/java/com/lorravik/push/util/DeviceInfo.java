/*
 * Static getters for device facts. OS release, manufacturer, brand and model come from Build,
 * language and country come from the locale of the context's current configuration, and the time
 * zone comes from the JVM default.
 */
package com.lorravik.push.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息
 *
 */
public class DeviceInfo {

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getLanguage(Context context) {
		return locale(context).getLanguage();
	}

	public static String getCountry(Context context) {
		return locale(context).getCountry();
	}

	/**
	 * @return 时区ID，例如"Asia/Shanghai"
	 */
	public static String getTimeZone(Context context) {
		// The context is unused; the ID comes from the default zone.
		return TimeZone.getDefault().getID();
	}

	private static Locale locale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

}
