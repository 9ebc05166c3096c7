/*
 * Sends both live successes and cached results into the single handleResult method, and isCached
 * reports which of the two paths delivered the latest one.
 */
package com.android.ohzb.api;

public abstract class CachedCallback <T> extends MainThreadCallback<T> {

	private boolean cached;
	
	@Override
	public void onSuccessMain(T result) {
		cached = false;
		handleResult(result);
	}
	
	public void onCachedResult(T result){
		cached = true;
		handleResult(result);
	}
	
	public boolean isCached(){
		return cached;
	}
	
	public abstract void handleResult(T result);

}
