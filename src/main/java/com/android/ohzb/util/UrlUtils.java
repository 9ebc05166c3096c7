/*
 * Decodes a string as UTF-8 percent-encoding only when it looks encoded, returning anything else
 * unchanged.
 */
package com.android.ohzb.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.BitSet;

public class UrlUtils {
	/**
	 * Allowed characters are letters, digits, space, -, _, ., *, + and %; chars above 255 read as
	 * unset.
	 */
	static BitSet safeChars = new BitSet(256);
	static {
		for (int i = 'a'; i <= 'z'; i++) {
			safeChars.set(i);
		}
		for (int i = 'A'; i <= 'Z'; i++) {
			safeChars.set(i);
		}
		for (int i = '0'; i <= '9'; i++) {
			safeChars.set(i);
		}

		safeChars.set(' ');
		safeChars.set('-');
		safeChars.set('_');
		safeChars.set('.');
		safeChars.set('*');
		safeChars.set('+');
		safeChars.set('%');
	}

	public static final boolean isSafeString(String value) {
		if (value == null || "".equals(value.trim())) {
			return false;
		}

		boolean hasPercent = false;
		for (char c : value.toCharArray()) {
			if (Character.isWhitespace(c)) {
				return false;
			}

			if (!safeChars.get(c)) {
				return false;
			}

			if (c == '%') {
				hasPercent = true;
			}
		}

		// True only for a non-blank value with no whitespace, made of allowed characters, and
		// containing at least one '%': "a%20b" passes and "ab" fails.
		return hasPercent;
	}

	public static final String decodeUrl(String s) {
		try {
			// A lone "%" or any "%%" is returned with a backslash prepended instead of being
			// decoded.
			if ("%".equals(s) || s.contains("%%")) {
				return "\\" + s;
			}

			String decode = URLDecoder.decode(s,
					"utf-8");
			if ("%".equals(decode)) {
				decode = "\\%";
			}
			return decode;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String decodeIfSafe(String value) {
		if (isSafeString(value)) {
			try {
				return decodeUrl(value);
			} catch (IllegalArgumentException e) {
				return value;
			}
		}
		
		return value;
	}
}
