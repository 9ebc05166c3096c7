/*
 * Parses the raw string that the Alipay SDK returns into its resultStatus, result and memo parts,
 * all at once in the constructor, and the getters only hand back what was parsed. A null or empty
 * input leaves all three fields null, and so does any key that is missing from the string.
 */
package com.android.ohzb.mvp.presenter.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 "resultStatus={9000};result={...};memo={...}" 形式的返回串
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
		memo = getValue(rawResult, "memo");
	}

	/**
	 * The value of "key={value}"; a value runs up to the "};" that ends it, or to the last "}",
	 * so a value holding ';' or '}' is read whole. Null when the key is absent.
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// The key is matched only at the very start or right after a ';', so looking up "result"
		// does not hit the front of "resultStatus={".
		int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = content.indexOf(prefix, start) + prefix.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf("}");
		}
		return end < start ? null : content.substring(start, end);
	}

	/**
	 * 状态码：9000 成功，8000 处理中，其他为失败
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
