/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j and derives an uppercase index
 * character from the first character. toPinyin maps every character in turn. getIndexChar goes
 * through toPinyinInitial, which returns "#" when the first character is neither a Chinese
 * ideograph in U+4E00 to U+9FA5 nor an ASCII letter, as isChineseOrLetter decides.
 */
package com.android.ohzb.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	/**
	 * 汉字串转拼音，其他字符转小写
	 * 
	 * @param chinese
	 *            汉字
	 * @return 拼音
	 */
	public static String toPinyin(String chinese) {

	   if(chinese==null){
	       return "";
	   }
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes the vowel ü as v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		char[] leftChar = chinese.trim().toCharArray();
		StringBuilder leftResultSetBuffer = new StringBuilder();
		try {
			for (int i = 0; i < leftChar.length; i++) {
				// For a character with several readings only the first is kept; pinyin4j returns
				// null for non-Chinese characters, which are lowercased as they stand, so "Ab"
				// becomes "ab".
				String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(
						leftChar[i], format);
				if (pinyin != null) {
					leftResultSetBuffer.append(pinyin[0]);
				} else {
					leftResultSetBuffer.append(Character
							.toLowerCase(leftChar[i]));
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return leftResultSetBuffer.toString();
	}

	/**
	 * 获取首字的拼音，为空或首字既不是汉字也不是字母时返回#
	 * 
	 * @param chinese
	 *            汉字
	 * @return 拼音
	 */
	public static String toPinyinInitial(String chinese) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// The test uses the untrimmed first character, so a leading space gives "#", while the
		// trimmed text is used below.
		if (StringUtils.isBlank(chinese)
				|| isChineseOrLetter(chinese.substring(0, 1))) {
			return "#";
		}
		char leftChar = chinese.trim().charAt(0);
		StringBuilder leftResultSetBuffer = new StringBuilder();
		try {
			String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(leftChar,
					format);
			// An ASCII letter arrives here with a null array and is appended unchanged;
			// getIndexChar uppercases it later.
			if (pinyin != null) {
				leftResultSetBuffer.append(pinyin[0]);
			} else {
				leftResultSetBuffer.append(leftChar);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return leftResultSetBuffer.toString();
	}

	/**
	 * 获取汉字串拼音首字母（大写）
	 *
	 * @param chines
	 *            汉字
	 * @return 拼音首字母
	 */
	public static char getIndexChar(String chines) {
		String value = toPinyinInitial(chines);
		// For example, "#" comes back as '#', and text starting with "b" gives 'B'.
		return Character.toUpperCase(value.charAt(0));
	}

	/**
	 * 判断字符串既不是汉字也不是单个字母
	 *
	 * @param str
	 * @return 不是汉字且不是字母时返回true
	 */
	public static boolean isChineseOrLetter(String str) {
		String regex = "[\\u4E00-\\u9FA5]+";
		if (str.matches(regex)) {
			return false;
		}
		regex = "[A-Za-z]";
		if (str.matches(regex)) {
			return false;
		}
		return true;
	}

}
