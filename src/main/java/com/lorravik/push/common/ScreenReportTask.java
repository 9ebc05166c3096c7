/*
 * Records and reports custom screens. It turns a map of screen names to classes into
 * name-to-class-name JSON, stores that under "mpush_act" in PushDb, then posts each name as a
 * "screen" parameter to a path made from the client id and the app id. The store write comes
 * before the request, so it is kept whatever the reply.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.net.HttpRequest;
import com.lorravik.push.net.RequestParam;
import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushLog;
import com.lorravik.push.util.PushUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class ScreenReportTask implements Runnable {
	
	final Map views;
	final Context context;
	
	ScreenReportTask (Map views,Context c ){
		this.views = views;
		this.context=c;
	}

	@Override
	public void run() {
		
		Map mapper = new HashMap();

		Set set = views.keySet();
	
		for (Iterator iter = set.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			// Keys must be Strings and values Class objects; anything else throws
			// ClassCastException here.
			String className = ((Class) views.get(key)).getName();
			mapper.put(key, className);
		}
		String mapStr = new JSONObject(mapper).toString();
		PushLog.debug(PushManager.TAG,"mapStr: "+mapStr);
		
		PushDb.put("mpush_act", mapStr);
		   
		List<RequestParam> list = new ArrayList<RequestParam>();
		// Only the names are sent, in HashMap iteration order, which is not the caller's order.
		for(Iterator iter = mapper.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			list.add(new RequestParam("screen", key));
		}
		String url = String.format("/api/dv/%s/screen/%s", PushUtil.getClientId(context),
				PushUtil.getAppId(context));
		url = PushManager.urlFor(context, url);
		new HttpRequest(url, list, new ScreenCallback(this)).execute();
	}

}
