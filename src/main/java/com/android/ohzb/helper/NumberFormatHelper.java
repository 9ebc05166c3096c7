/*
 * Offers a lazily created shared instance with two number helpers: one joins two integer-keyed
 * maps into a pair string, the other rounds a double to two decimals.
 */
package com.android.ohzb.helper;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 数字格式化辅助方法集合
 */
public class NumberFormatHelper {

	private static NumberFormatHelper instance;

	public static NumberFormatHelper getInstance() {
		if (instance == null) {
			instance = new NumberFormatHelper();
		}
		return instance;
	}

	/**
	 * 将两个Map<int,int>拼接成字符串
	 */
	public String formatPairs(Map<Integer, Integer> scoreA, Map<Integer, Integer> scoreB) {
		// Returns "" if either map is null or empty. Keys are read as 0 to scoreA.size()-1, so
		// A={0:3,1:1} and B={0:2,1:4} give "3:2,1:4"; a key missing from a map prints as null.
		if (scoreA == null || scoreA.size() == 0 || scoreB == null || scoreB.size() == 0) {
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < scoreA.size(); i++) {
			stringBuffer.append(String.valueOf(scoreA.get(i)) + ":" + String.valueOf(scoreB.get(i)) + ",");
		}
		// Removes the trailing comma; the loop has run at least once because scoreA is non-empty.
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		return stringBuffer.toString();
	}

	/**
	 * 保留2位小数
	 */
	public double roundTwoDecimals(double value) {
		// The BigDecimal takes the double's exact binary value, so 2.675 (stored just below it)
		// rounds to 2.67.
		BigDecimal bigDecimal = new BigDecimal(value);
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
