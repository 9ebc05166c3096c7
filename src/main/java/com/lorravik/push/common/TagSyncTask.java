/*
 * A Runnable that passes its context to PushManager.retryFailedTags and holds no other state.
 */
package com.lorravik.push.common;

import android.content.Context;

/**
 * 同步Tag：重试之前设置失败的Tag
 *
 */
final class TagSyncTask implements Runnable {
	final Context context;

	TagSyncTask(Context c) {
		this.context = c;
	}

	@Override
	public void run() {
		PushManager.retryFailedTags(context);
	}

}
