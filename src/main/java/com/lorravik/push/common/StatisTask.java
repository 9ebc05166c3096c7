/*
 * Collects app id, OS version, manufacturer, brand and model, screen size, language, country and
 * time zone. It posts them to a statistics path made from the client id and the app id. The reply
 * goes to a StatisCallback that keeps this task.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.net.HttpRequest;
import com.lorravik.push.net.RequestParam;
import com.lorravik.push.util.DeviceInfo;
import com.lorravik.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

final class StatisTask implements Runnable {
	final Context context;
	
	StatisTask(Context c) {
		this.context = c;
	}

	@Override
	public void run() {
		
		final String appId = PushUtil.getAppId(context);
		List<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("app", appId));
		list.add(new RequestParam("os", "android"));
		list.add(new RequestParam("ver", DeviceInfo.getOsVersion()));
		list.add(new RequestParam("made", DeviceInfo.getManufacturer()));
		// Brand and model are joined as "brand@model".
		list.add(new RequestParam("brand", DeviceInfo.getBrand() + "@" + DeviceInfo.getModel()));
		// Width then height in pixels, for example "1080*1920".
		list.add(new RequestParam("screen", context.getResources().getDisplayMetrics().widthPixels + "*" +  context.getResources().getDisplayMetrics().heightPixels));
		list.add(new RequestParam("lang", DeviceInfo.getLanguage(context)));
		list.add(new RequestParam("country", DeviceInfo.getCountry(context)));
		list.add(new RequestParam("zone", DeviceInfo.getTimeZone(context)));
		String url = String.format(
				"/api/statis/%s/%s", PushUtil.getClientId(context), appId);
		url = PushManager.urlFor(context, url);
		new HttpRequest(url, list, new StatisCallback(this)).execute();
	}

}
