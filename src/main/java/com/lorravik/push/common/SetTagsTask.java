/*
 * Moves PushManager.sendTags onto an executor thread, passing the call's context, flag and tags
 * unchanged.
 */
package com.lorravik.push.common;

import android.content.Context;

final class SetTagsTask implements Runnable {
	final Context context;
	final boolean ignore;
	final String[] tags;

	SetTagsTask(Context c, boolean ignore, String[] t) {
		this.context = c;
		this.ignore = ignore;
		this.tags = t;
	}

	@Override
	public void run() {
		PushManager.sendTags(context, ignore, tags);
	}

}
