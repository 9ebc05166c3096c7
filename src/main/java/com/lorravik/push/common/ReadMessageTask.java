/*
 * Reports opened messages. It reads the ids stored under "mpush_open_id", sends each one as a
 * "msgid" parameter to a read path for this client, and passes the reply to a ReadMessageCallback
 * that keeps this task.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.net.HttpRequest;
import com.lorravik.push.net.RequestParam;
import com.lorravik.push.util.EmptyUtil;
import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报已打开的消息
 */
final class ReadMessageTask implements Runnable {
	final Context context;
	
	ReadMessageTask(Context c) {
		this.context = c;
	}
	@Override
	public void run() {
		//读取所有已打开的MsgId，然后发送请求上报
		String msgIds = PushDb.get("mpush_open_id");
		// If nothing is stored, no request is made.
		if(!EmptyUtil.isEmpty(msgIds)) {
			// Ids are kept joined by "&", so "11&12" becomes two msgid parameters.
			String[] ids = msgIds.split("&");
			List<RequestParam> list = new ArrayList<RequestParam>();
			for(String id : ids) {
				list.add(new RequestParam("msgid", id));
			}
	
			String url = String.format("/api/s/read/%s", PushUtil.getClientId(context));
			url = PushManager.urlFor(context, url);
			new HttpRequest(url, list, new ReadMessageCallback(this)).execute();
	
		}
	}

}
