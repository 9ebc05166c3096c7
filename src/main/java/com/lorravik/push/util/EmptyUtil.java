/*
 * Null-or-empty checks for strings, maps and lists; in each of them null counts as empty.
 */
package com.lorravik.push.util;

import java.util.List;
import java.util.Map;

/**
 * 判空工具
 *
 */
public class EmptyUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Map m) {
		return m == null || m.isEmpty();
	}

	public static boolean isEmpty(List l) {
		return l == null || l.isEmpty();
	}

}
