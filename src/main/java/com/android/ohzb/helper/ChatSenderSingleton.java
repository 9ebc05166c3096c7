/*
 * Provides one shared ChatSender instance, created on the first call. Because getInstance is
 * synchronized, concurrent first calls still create only one.
 */
package com.android.ohzb.helper;

import android.content.Context;

/**
 * 私信发送的单例
 */
public final class ChatSenderSingleton extends ChatSender {
    private static ChatSenderSingleton instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ChatSenderSingleton() {
    }

    /**
     * The context is not kept. ChatSender reaches the IM service through YzApplication, so
     * callers that have no context (the picture upload callback) may pass null.
     */
    public static synchronized ChatSenderSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new ChatSenderSingleton();
        }
        return instance;
    }
}
