/*
 * Logs the result of an app list upload and, on success, saves PushManager.appList in PushPrefs.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushLog;
import com.lorravik.push.util.PushPrefs;

final class AppListCallback implements HttpCallback {

	@Override
	public void requestError(int statuscode, Exception msg) {
		PushLog.error(PushManager.TAG, "upload appList error: " + msg.getMessage());
	}

	@Override
	public void requestSuccess(String content) {
		PushLog.debug(PushManager.TAG, "upload appList success");
		// The uploaded list is saved, so uploadAppList sends again only when it changes.
		PushPrefs.put("mpush_shared_applist", PushManager.appList);
	}

}
