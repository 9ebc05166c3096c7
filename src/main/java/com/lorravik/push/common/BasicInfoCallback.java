/*
 * Only logs the outcome of the basic device info upload; neither result changes any stored state.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushLog;

final class BasicInfoCallback implements HttpCallback {

	@Override
	public void requestError(int statuscode, Exception msg) {
		PushLog.error(PushManager.TAG, "upload basic info error: " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "upload basic info success");
	}

}
