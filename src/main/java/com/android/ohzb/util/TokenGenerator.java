/*
 * Builds a token by hashing the access token, the uid, the current time in milliseconds and a
 * five-digit random number.
 */
package com.android.ohzb.util;

import java.util.Random;

public class TokenGenerator {
	public static String createToken(String access_token, String uid) {
		String textToEncript;
		// 生成消息时间戳
		Long lastfetch = System.currentTimeMillis();
		// 生成5位数字随机数，首位不为0
		int rdvalue = new Random().nextInt(99999);
		// nextInt(99999) gives 0 to 99998. Values below 10000 are mirrored, so 0 becomes 99999 and
		// 9999 becomes 90000. The result is always between 10000 and 99999, with no leading zero.
		if (rdvalue < 10000) {
			rdvalue = 99999 - rdvalue;
		}
		// 拼接要进行哈希的字符串
		textToEncript = access_token + uid + lastfetch + rdvalue;
		String md5;
		// 哈希
		md5 = HashUtil.hash(textToEncript);
		return md5;
	}
}
