/*
 * Parses the init reply into the InitResult passed in and marks the client as initialised in
 * PushDb. On an error it only prints the stack trace.
 */
package com.lorravik.push.common;

import com.lorravik.push.net.HttpCallback;
import com.lorravik.push.util.PushDb;

final class InitCallback implements HttpCallback {
	final InitResult result;
	
	InitCallback(InitResult ir) {
		this.result = ir;
	}
	@Override
	public void requestError(int statuscode,Exception msg) {
		msg.printStackTrace();			
	}

	@Override
	public void requestSuccess(String content) {
		String[] keys = content.split(":");	
		// "abc:12" sets key "abc" and value 12; a reply that does not split into exactly two parts
		// leaves the result unchanged. A non-numeric second part makes Integer.valueOf throw
		// before the flag is written.
		if(keys.length==2){
			this.result.key = keys[0];
			this.result.value = Integer.valueOf(keys[1]);
			PushDb.put("Client-Inited", "true");
		}
	}
	
}
