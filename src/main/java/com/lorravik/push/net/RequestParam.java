/*
 * An immutable name-value pair; HttpRequest URL-encodes both parts and sends a null value as
 * empty.
 */
package com.lorravik.push.net;

/**
 * 请求参数，一个名称对应一个值
 *
 */
public class RequestParam {
	public final String name;
	public final String value;

	public RequestParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

}
