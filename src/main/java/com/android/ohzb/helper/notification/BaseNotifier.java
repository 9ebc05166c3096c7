/*
 * A shared base for notifiers. It holds the NotificationManager, created on first use, and a
 * debounced sound reminder. scheduleReminder runs on RecentChatHandler's pool: it removes any
 * pending reminder message on YzApplication.chatManager and posts a new one delayed by
 * updateDelayMillis. A burst of calls therefore yields one reminder that carries the last type.
 */
package com.android.ohzb.helper.notification;

import android.app.NotificationManager;
import android.os.Message;

import com.android.ohzb.YzApplication;
import com.android.ohzb.helper.RecentChatHandler;
import com.android.ohzb.util.LogUtils;

public abstract class BaseNotifier {

	/** notification manager */
	protected NotificationManager manager;

	/**
	 * 延迟声音提醒，尚未发出的提醒会被替换
	 *
	 * @param type
	 *            提醒类型
	 */
	protected void scheduleReminder(final int type) {
		LogUtils.logError("播放声音提醒");
		RecentChatHandler.threadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Removing the pending message first is what replaces an unsent reminder; without
				// this step, every call would fire its own reminder.
				YzApplication.chatManager.removeMessages(16777218);
				Message message = YzApplication.chatManager.obtainMessage();
				message.what = 16777218;
				message.arg1 = type;
				YzApplication.chatManager.sendMessageDelayed(message,RecentChatHandler.updateDelayMillis);
			}
		});
	}
}
