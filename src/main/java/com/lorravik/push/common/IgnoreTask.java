/*
 * Queued by PushManager.setIgnore. It posts the flag to a path made from the client id and the app
 * id, and the reply goes to an IgnoreCallback.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.net.HttpRequest;
import com.lorravik.push.net.RequestParam;
import com.lorravik.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报是否忽略推送的任务
 *
 */
final class IgnoreTask implements Runnable {
	final boolean ignore;
	final Context context;
	
	IgnoreTask(boolean i, Context c) {
		this.ignore = i;
		this.context = c;
	}

	@Override
	public void run() {
		List<RequestParam> list = new ArrayList<RequestParam>();
		// true is sent as "1" and false as "0".
		list.add(new RequestParam("ignore", ignore?"1":"0"));
		String url =  String.format("/api/dv/%s/%s/ignore", PushUtil.getClientId(context), 
				PushUtil.getAppId(context));
		url = PushManager.urlFor(context, url);
		new HttpRequest(url, list, new IgnoreCallback(this)).execute();
	}

}
