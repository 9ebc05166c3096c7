/*
 * Runs on a worker thread. It fetches the client's init info, and only if the returned InitResult
 * is valid does it upload statistics, check whether a statistics report is due, and upload the app
 * list, in that order.
 */
package com.lorravik.push.app;

import android.content.Context;

import com.lorravik.push.common.InitResult;
import com.lorravik.push.common.PushManager;

/**
 * 推送同步作业，上传统计信息和应用列表
 * 
 *  注意：只有在客户端初始化完成之后，此Task才会起到业务作用
 *
 */
final class PushSyncTask implements Runnable {
	final Context context;
	
	PushSyncTask(Context c) {
		this.context = c;
	}

	@Override
	public void run() {
		//验证客户端初始化信息是否已经获的成功
		final InitResult ini = PushManager.fetchInitInfo(context);
		//客户端如果已经初始化完成调用相关的同步功能
		if(ini.isValid()) {
			PushManager.uploadStatis(this.context);
			// Passing false means the report goes out only when PushUtil.isDue says its interval
			// has passed.
			PushManager.reportStatisIfDue(this.context, false);
			PushManager.uploadAppList(this.context);
		}
	}

}
