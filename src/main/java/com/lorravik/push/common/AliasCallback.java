/*
 * Handles the server reply for an AliasTask's alias request: it logs failures with the alias and,
 * on success, stores that alias in PushPrefs.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushLog;
import com.lorravik.push.util.PushPrefs;

final class AliasCallback implements HttpCallback {
	final AliasTask task;

	AliasCallback(AliasTask t) {
		this.task = t;
	}

	@Override
	public void requestError(int statuscode, Exception msg) {
		// HttpRequest always passes an exception here, so msg is not null on that path.
		PushLog.error(PushManager.TAG, "set alias error: " + task.alias + ", " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "set alias success: " + task.alias);
		// The saved alias is what setAlias compares against.
		PushPrefs.put("mpush_shared_alias", task.alias);
	}

}
