/*
 * Logs the result of a screen report. On success it names the screens that were sent, taken from
 * the keys of the task's views map.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushLog;

final class ScreenCallback implements HttpCallback {
	final ScreenReportTask task;

	ScreenCallback(ScreenReportTask t) {
		this.task = t;
	}

	@Override
	public void requestError(int statuscode, Exception msg) {
		PushLog.error(PushManager.TAG, "report screens error: " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "report screens success: " + task.views.keySet());
	}

}
