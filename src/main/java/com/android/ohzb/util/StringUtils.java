/*
 * String helpers: blank checks, integer parsing with fallbacks, colored and clickable spans over
 * keyword matches or fixed ranges, and a length measure that counts each character with a
 * three-byte UTF-8 encoding as 2. It also splits file extensions and parses hex colors. The
 * highlight methods find matches with String.indexOf and color them with ForegroundColorSpan.
 * truncateByBytes and byteLength share the same per-character counting rule.
 */
package com.android.ohzb.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import android.text.method.LinkMovementMethod;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 * 
 * 
 */
public class StringUtils {
	private final static Pattern emailPattern = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	private final static Pattern mobilePattern = Pattern
			.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
	private final static Pattern chinesePattern = Pattern
			.compile("^[\\u4e00-\\u9fa5]*$ ");
	private final static Pattern idCardPattern = Pattern
			.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
	private final static Pattern englishLettersPattern = Pattern
			.compile("^[A-Za-z]+$");

	/**
	 * 判断字符串是否为 null 或全为空白字符
	 * 
	 * @param string
	 *            待校验字符串
	 * @return null 或全为空白字符返回 true
	 */
	public static boolean isBlank(CharSequence string) {
		if (string == null || "".equals(string)) {
			return true;
		}

		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);

			// Only space, tab, CR and LF count as blank; any other character, such as a form feed,
			// makes the string non-blank.
			if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 当给定字符串为空的时候返回空字符串否则返回传入的字符串
	 * 
	 * @param input
	 * @return
	 */
	public static String blankToEmpty(String input) {
		return StringUtils.isBlank(input) ? "" : input;
	}

	public static void setClickableSpan(TextView textView, int start, int end,
			SpannableString sp, View.OnClickListener listener) {
		// Without LinkMovementMethod, taps never reach the ClickableSpan; the caller must still
		// set sp as the view's text.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		sp.setSpan(new ClickableSpan() {
			// The empty override keeps the span from applying ClickableSpan's default link color
			// and underline.
			@Override
			public void updateDrawState(TextPaint ds) {

			}

			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		}, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 判断是否为英文字母
	 *
	 * @param string 待校验字符串
	 * @return
	 */
	public static boolean isEnglishLetters(CharSequence string) {
		if (isBlank(string)) {
			return false;
		}

		// matches requires the whole string to be letters: "abc" is true and "ab1" is false.
		return englishLettersPattern.matcher(string).matches();
	}

	public static int parseIntOrDefault(String str, int defVal) {
		int result = defVal;
		try {
			result = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int toInt(Object object) {
		if (object != null) {
			// Goes through toString, so Integer 5 gives 5, but Double 5.0 gives "5.0", which fails
			// to parse and yields 0.
			return parseIntOrDefault(object.toString(), 0);
		}
		return 0;
	}

	public static SpannableString highlightKeywords(String text, int color,
			String... keywords) {
		SpannableString ss = new SpannableString(text);

		if (keywords == null || keywords.length <= 0) {
			return ss;
		}

		for (String keyword : keywords) {
			if (TextUtils.isEmpty(keyword.trim())) {
				continue;
			}

			// The search resumes after each match, so matches never overlap: in "aaa" the keyword
			// "aa" colors only 0 to 2. EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take
			// its color.
			int index = 0;
			while (text.indexOf(keyword, index) >= 0) {
				index = text.indexOf(keyword, index);
				ss.setSpan(new ForegroundColorSpan(color), index, index
						+ keyword.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				index = index + keyword.length();
			}
		}

		return ss;
	}

	public static SpannableString highlightWithDefaultColor(String text,
			String keyword, int index) {
		int color = Color.parseColor("#ff6600");
		return highlightRange(text, keyword, index, color);
	}

	public static SpannableString highlightRange(String text, String keyword,
			int index, int color) {
		SpannableString spannable = new SpannableString(text);
		// The keyword only supplies the span length; the span covers index to index plus that
		// length whether or not the keyword is actually there.
		spannable.setSpan(new ForegroundColorSpan(color), index, index
				+ keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	/**
	 * 替换所有关键字的颜色
	 *
	 * @param text 原字符串
	 * @param keywords 关键字
	 * @param colors 颜色
	 * @return
	 */
	public static SpannableString highlightAll(String text, String[] keywords, int[] colors) {
		SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);

		// count runs across all keywords, so colors cycle per match: in "aba" with keywords a, b
		// and colors red, blue, the a at 0 is red, the a at 2 is blue and the b at 1 is red.
		int count = 0;
		for (int i = 0; i < keywords.length; i++) {
			String keyword = keywords[i];
			Integer[] indexes = indexesOf(text, keyword);

			for (int index : indexes) {
				int color = colors[count % colors.length];
				textBuilder.setSpan(new ForegroundColorSpan(color), index, index
						+ keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				count++;
			}
		}

		return new SpannableString(textBuilder);
	}

	private static Integer[] indexesOf(String text, String keyword) {
		List<Integer> indexes = new ArrayList<Integer>();

		int index = 0;
		do {
			index = text.indexOf(keyword, index);
			if (index >= 0) {
				indexes.add(index);

				// Skipping past the match keeps the results non-overlapping; the loop ends once
				// indexOf returns -1.
				index = index + keyword.length();
			}
		} while (index != -1);

		return indexes.toArray(new Integer[indexes.size()]);
	}

	/**
	 * 按字节长度截取字符串，中文按2计算
	 *
	 * @param s
	 * @return
	 */
	public static String truncateByBytes(String s, int length) {
		int len = s.length();
		int n = 0;
		for (int i = 0; i < len; i++) {
			String temp = s.substring(i, i + 1);
			try {
				// A char counts 2 when its UTF-8 encoding takes three bytes, as most CJK
				// characters do, and 1 otherwise.
				if (temp.getBytes("utf-8").length == 3) {
					n += 2;
				} else {
					n++;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Cuts before the character that overflows: "ab中" with length 3 reaches 4 at index 2
			// and returns "ab".
			if (n > length) {
				temp = s.substring(0, i);
				return temp;
			}
		}

		return s;
	}

	/**
	 * 计算字节长度，中文按2计算
	 *
	 * @param s
	 * @return
	 */
	public static int byteLength(String s) {
		int len = s.length();
		int n = 0;
		for (int i = 0; i < len; i++) {
			String temp = s.substring(i, i + 1);
			try {
				if (temp.getBytes("utf-8").length == 3) {
					n += 2;
				} else {
					n++;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return n;
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getExtension(String filePath) {
		if (filePath.contains(".")) {
			// lastIndexOf picks the final dot, so "a.tar.gz" gives "gz", and a trailing dot as in
			// "a." gives an empty string.
			int index = filePath.lastIndexOf(".");
			if (index < filePath.length() - 1) {
				return filePath.substring(index + 1);
			}
		}
		return "";
	}

	/**
	 * 移除文件名的扩展名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String removeExtension(String filePath) {
		if (filePath.contains(".")) {
			int index = filePath.lastIndexOf(".");
			// "a.txt" becomes "a"; a name ending in a dot is returned unchanged.
			if (index < filePath.length() - 1) {
				return filePath.substring(0, index);
			}
		}

		return filePath;
	}

	/**
	 * 解析颜色字符串，默认返回白色
	 * 
	 * @param strColor
	 *            颜色字符串，需去除#。例如ff0000
	 * @return
	 */
	public static int parseColor(String strColor) {
		int color = Color.WHITE;
		if (!StringUtils.isBlank(strColor)) {
			try {
				// The '#' is added here, so "ff0000" parses as red; blank or unparseable input
				// stays white.
				color = Color.parseColor("#" + strColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return color;
	}
}
