package com.lorravik.push.net;

/**
 * 请求结果回调
 *
 */
public interface HttpCallback {
	/**
	 * 请求成功
	 * @param content 返回的内容
	 */
	void requestSuccess(String content);

	/**
	 * 请求失败
	 * @param statuscode HTTP状态码，未收到响应时为-1
	 * @param msg 失败原因
	 */
	void requestError(int statuscode, Exception msg);
}
