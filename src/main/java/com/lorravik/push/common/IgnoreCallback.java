/*
 * Logs the outcome of an ignore request, naming the IgnoreTask's ignore value in both cases; it
 * stores nothing.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushLog;

final class IgnoreCallback implements HttpCallback {
	final IgnoreTask task;

	IgnoreCallback(IgnoreTask t) {
		this.task = t;
	}

	@Override
	public void requestError(int statuscode, Exception msg) {
		PushLog.error(PushManager.TAG, "set ignore error: " + task.ignore + ", " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "set ignore success: " + task.ignore);
	}

}
