/*
 * Logs the device statistics upload and, on success, writes a flag into PushDb; a failure leaves
 * the flag unset.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushLog;

final class StatisCallback implements HttpCallback {
	final StatisTask task;

	StatisCallback(StatisTask t) {
		this.task = t;
	}

	@Override
	public void requestError(int statuscode, Exception msg) {
		PushLog.error(PushManager.TAG, "upload statis error: " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "upload statis success");
		// Once stored, PushManager.uploadStatis sends the device statistics no more.
		PushDb.put("mpush_statis_only", "true");
	}

}
