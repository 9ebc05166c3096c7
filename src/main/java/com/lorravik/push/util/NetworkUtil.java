/*
 * Reports connectivity and SIM carrier facts from system services. isConnected and getNetworkType
 * both use activeNetwork, so they judge the same network; the type comes back as a lower-case
 * short name.
 */
package com.lorravik.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 *
 */
public class NetworkUtil {

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * @return SIM卡运营商代码（MCC+MNC，例如"46000"），没有SIM卡时为空
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}

	/**
	 * @return "wifi"、"mobile"等当前网络类型，未联网时为"none"
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that exists but is not connected, such as one still connecting, also gives
		// "none".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Named by its type: a NetworkInfo may carry no type name.
		String name = info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName();
		return name == null ? "unknown" : name.toLowerCase();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

}
