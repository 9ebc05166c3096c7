/*
 * Sends the alias as one "alias" parameter. The path is built from the client id and the app id,
 * and PushManager.urlFor puts the server URL in front of it. The response goes to an AliasCallback
 * that keeps this task.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.net.HttpRequest;
import com.lorravik.push.net.RequestParam;
import com.lorravik.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

final class AliasTask implements Runnable {
	final String alias;
	final Context context;
	

	
	AliasTask(String alias,Context c) {
		this.alias= alias;
		this.context = c;
	}

	@Override
	public void run() {
		List<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("alias", alias));
		// The path puts the client id, then "alias", then the app id.
		String url = String.format("/api/dv/%s/alias/%s", PushUtil.getClientId(context),
				PushUtil.getAppId(context));
		url = PushManager.urlFor(context, url);
		new HttpRequest(url, list, new AliasCallback(this)).execute();
	}

}
