/*
 * Supplies a single ChatNotifier that holds the application context. getInstance creates it once.
 * It sets the AndroidAnnotations OnViewChangedNotifier to null during construction and init, then
 * restores it afterwards.
 */
package com.android.ohzb.helper.notification;

import android.content.Context;

public final class ChatNotifierInstance extends ChatNotifier {

	private Context context;

	private static ChatNotifierInstance instance;

	private ChatNotifierInstance(android.content.Context context) {
		this.context = context;
	}

	public static ChatNotifierInstance getInstance(android.content.Context context) {
		if (instance == null) {
            // The current notifier is saved so it can be put back once construction is done.
            org.androidannotations.api.view.OnViewChangedNotifier contextScopeOrig = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
			// The application context is used so that the held context outlives any activity
			// passed in.
			instance = new ChatNotifierInstance(context.getApplicationContext());
			instance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(contextScopeOrig);
		}
		return instance;
	}

	private void init() {
	}

}
