/*
 * Typed access to the private mpush_shared SharedPreferences file. The runtime type of the default
 * or stored value picks the getter or putter, so a key must be read with a default of the type it
 * was written with. init must run before get or put.
 */
package com.lorravik.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences存取，值的类型由默认值或写入的值决定
 *
 */
public class PushPrefs {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("mpush_shared", Context.MODE_PRIVATE);
	}

	/**
	 * 读取一个值
	 * @param key 键
	 * @param def 默认值，决定读取的类型（String、Long、Integer、Boolean、Float）
	 * @return 保存的值，没有时为默认值
	 */
	public static Object get(String key, Object def) {
		if (def instanceof Long) {
			return prefs.getLong(key, (Long) def);
		} else if (def instanceof Integer) {
			return prefs.getInt(key, (Integer) def);
		} else if (def instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) def);
		} else if (def instanceof Float) {
			return prefs.getFloat(key, (Float) def);
		}
		// Any other default reaches this cast; a null default returns null for a missing key, and
		// a default of another type, such as a Double, throws ClassCastException.
		return prefs.getString(key, (String) def);
	}

	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type is stored as its toString text, and null is passed to putString as
			// is.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes synchronously before returning, unlike apply.
		editor.commit();
	}

}
