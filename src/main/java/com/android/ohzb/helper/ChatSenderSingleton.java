package com.android.ohzb.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 私信发送的单例
 */
public final class ChatSenderSingleton extends ChatSender {
    private Context context;
    private static ChatSenderSingleton instance;

    private ChatSenderSingleton(Context context) {
        this.context = context;
    }

    /**
     * Only the application context is kept. ChatSender reaches the IM service through
     * YzApplication, so callers that have no context (the picture upload callback) may pass null.
     */
    public static synchronized ChatSenderSingleton getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            instance = new ChatSenderSingleton(context == null ? null : context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    private void init() {
    }
}
