/*
 * Keeps one OkHttp Call for later cancellation. setCall must run first, because cancel
 * dereferences it.
 */
package com.android.ohzb.api;

import com.squareup.okhttp.Call;

public class CallHolder {

	private Call call;
	
	public void setCall(Call call){
		this.call = call;
	}
	
	public void cancel(){
		call.cancel();
	}

}
