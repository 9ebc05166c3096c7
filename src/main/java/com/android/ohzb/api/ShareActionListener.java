/*
 * Adapts ShareSDK's PlatformActionListener so that each of its three callbacks is re-posted to a
 * Handler on the main Looper. Subclasses receive the callback there through handleComplete,
 * handleError or handleCancel, with the same arguments captured as finals. The handle methods
 * therefore never run inside the SDK's call itself. Posts made from one thread run in the order
 * they were made.
 */
package com.android.ohzb.api;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public abstract class ShareActionListener implements PlatformActionListener {

	/**
	 * Binding to the main Looper explicitly, rather than the current thread's, lets the listener
	 * be built on any thread, including one with no Looper.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onComplete(final Platform platform, final int action, final HashMap<String, Object> data) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				handleComplete(platform, action, data);
			}
		});
	}

	@Override
	public void onError(final Platform platform, final int action, final Throwable throwable) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				handleError(platform, action, throwable);
			}
		});
	}

	@Override
	public void onCancel(final Platform platform, final int action) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				handleCancel(platform, action);
			}
		});
	}

	public abstract void handleCancel(Platform platform, int action);

	public abstract void handleError(Platform platform, int action, Throwable throwable);

	public abstract void handleComplete(Platform platform, int action, HashMap<String, Object> data);
}
