/*
 * Handles the reply to a tag post. An error only logs the message and each tag. A success updates
 * each tag's PushDb record according to the ignore flag and saves PushManager.lastTags.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushLog;
import com.lorravik.push.util.PushPrefs;

final class TagCallback implements HttpCallback {

	final String[] tags;

	final boolean ignore;

	TagCallback(String[] ts, boolean ignore) {
		this.tags = ts;
		this.ignore = ignore;
	}

	@Override
	public void requestError(int statuscode,Exception msg) {
		// 标签设置失败
		PushLog.error(PushManager.TAG, msg.getMessage());
		for (String tag : tags) {
			PushLog.debug(PushManager.TAG, "set tag error: " + tag);
		}
	}

	@Override
	public void requestSuccess(String arg0) {
		// 标签设置成功
		for (String tag : tags) {
			PushLog.debug(PushManager.TAG, "set tag success: " + tag);
			// Ignore mode marks the tag as succeeded; otherwise its record is removed.
			if (ignore) {
				PushDb.put("mpush_db_tag_" + tag,
						"mpush_db_tag_success");
			} else {
				PushDb.delete("mpush_db_tag_" + tag);
			}
		}
		
		// Saved after every success, even if lastTags was computed for a different set of tags.
		PushPrefs.put("mpush_shared_tags", PushManager.lastTags);
	}

}
