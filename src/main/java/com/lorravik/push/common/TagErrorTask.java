/*
 * Marks tags that have no PushDb record yet as failed, then resends every failed tag through
 * PushManager.retryFailedTags.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.util.EmptyUtil;
import com.lorravik.push.util.PushDb;

/**
 * 将尚未记录的Tag标记为失败，并重试设置失败的Tag
 *
 */
final class TagErrorTask implements Runnable {
	final String[] tags;
	final Context context;
	
	TagErrorTask(String[] tags,Context context) {
		this.tags=tags;
		this.context = context;
	}

	@Override
	public void run() {
		for(String tag : tags) {
			// Tags that already have a success or error record are left as they are.
			if(EmptyUtil.isEmpty(PushDb.get("mpush_db_tag_" + tag))) {
				PushDb.put("mpush_db_tag_"+tag, "mpush_db_tag_error");
			}
		}

		PushManager.retryFailedTags(context);
	}

}
