/*
 * Completes a report of opened messages. A failure is only logged, while a success deletes the
 * stored opened ids from PushDb.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushLog;

final class ReadMessageCallback implements HttpCallback {
	final ReadMessageTask task;

	ReadMessageCallback(ReadMessageTask t) {
		this.task = t;
	}

	@Override
	public void requestError(int statuscode, Exception msg) {
		// The opened ids stay stored and go out again on the next report.
		PushLog.error(PushManager.TAG, "report read messages error: " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "report read messages success");
		// Reported ids are cleared so they are not sent again.
		PushDb.delete("mpush_open_id");
	}

}
