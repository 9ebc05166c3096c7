/*
 * Checks a mobile number only by length 11 and a leading 1, and a password by being non-blank with
 * at least 6 characters.
 */
package com.android.ohzb.util;

public class ValidationUtils {
	public static boolean isMobileNumber(String number) {
		return number.length() == 11 && number.startsWith("1");
	}

	/**
	 * 检查密码是否合法
	 * 	 * 至少6个字符组成
	 * @param pwd 密码
	 * @return
	 */
	public static boolean isValidPassword(String pwd) {
		return (!StringUtils.isBlank(pwd) && (pwd.length() >= 6));
	}
}
