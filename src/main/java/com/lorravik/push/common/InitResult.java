/*
 * Holds the key and number from an init reply. It is valid only when the key is non-empty and the
 * number is not zero.
 */
package com.lorravik.push.common;

import com.lorravik.push.util.EmptyUtil;

/**
 * 客户端初始化回调结果
 *
 */
public class InitResult {
	public String key;
	public int value;
	
	public boolean isValid() {
		return !EmptyUtil.isEmpty(key) && value != 0;
	}
	
	@Override
	public String toString() {
		return String.format("%s:%d", key, value);
	}

}
