/*
 * Collects name-value pairs in a HashMap and renders them as key=value joined by ampersands, and
 * buildUrl places that text after a question mark. A name that is null or empty is dropped, and
 * each value passes through StringUtils.blankToEmpty. A repeated name replaces the earlier value.
 */
package com.android.ohzb.api;

import android.text.TextUtils;

import com.android.ohzb.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryParams {

	private Map<String, String> params = new HashMap<String, String>();

	public void put(String name, String value) {
		putIfNotEmpty(name, value);
	}

	public void putInt(String name, int intValue) {
		putIfNotEmpty(name, "" + intValue);
	}

	public void putString(String name, String stringValue) {
		putIfNotEmpty(name, stringValue);
	}

    public void putLong(String name, long longValue){
        putIfNotEmpty(name, "" + longValue);
    }

	public void putInteger(String name, int intValue) {
		putIfNotEmpty(name, "" + intValue);
	}

	public Map<String, String> getParams() {
		return params;
	}

	private void putIfNotEmpty(String name, String value) {
		if (!TextUtils.isEmpty(name)) {
			params.put(name, StringUtils.blankToEmpty(value));
		}

	}

	public String buildUrl(String url) {
		return url + "?" + this.toString();
	}

	@Override
	public String toString() {
		StringBuilder output = new StringBuilder();

		// The order follows HashMap iteration, not insertion: putting a=1 then b=2 may render as
		// b=2&a=1.
		for (String key : params.keySet()) {
			// An os2 entry stays in getParams but is left out of the string.
			if (!key.equals("os2")) {
				output.append(key).append("=").append(params.get(key)).append("&");
			}
		}

		// This trims the final ampersand. With no entries the result is empty, so buildUrl returns
		// the url followed by a lone question mark.
		return output.length() > 0 ? output.substring(0, output.length() - 1) : output.toString();
	}

}
