/*
 * A Runnable that stamps the current time under statis-set-lastTime and then asks PushManager to
 * upload basic device info.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.util.PushPrefs;

/**
 * 上报基本设备信息，并记下本次上报的时间（"statis-set-lastTime"）
 *
 */
final class StatisSetTask implements Runnable {
	final Context context;

	StatisSetTask(Context c) {
		this.context = c;
	}

	@Override
	public void run() {
		// The time is recorded for forced and scheduled runs alike; PushUtil.isDue reads it.
		PushPrefs.put("statis-set-lastTime", System.currentTimeMillis());
		// The time is written before the upload, so a failed or throwing upload still restarts the
		// one-hour wait.
		PushManager.uploadBasicInfo(context);
	}

}
