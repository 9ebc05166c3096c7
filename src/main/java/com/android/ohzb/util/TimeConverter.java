/*
 * Converts seconds to hours, rounding the leftover minutes up to a tenth of an hour; for example,
 * 5400 seconds gives 1.5.
 */
package com.android.ohzb.util;

/**
 * 时间转换器
 */
public class TimeConverter {
	public static float secondsToHours(float seconds) {
		float tmp = seconds % 3600 / 60; // 获得分钟位
		tmp = tmp < 1 ? 0 : tmp;

		// 不足整小时的分钟换算为小时，向上取到一位小数
		float roundedOValue = (int) ((float) (Math.ceil(tmp * 10 / 60) / 10) * 10) / 10f;

		return roundedOValue + (int) (seconds / 3600);
	}
}
