/*
 * Holds one lazily created PacketSender bound to the application context, never the passed context
 * itself. The notifier swap around creation is set up before init and undone after it.
 */
package com.android.ohzb.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 上传消息封包类
 */
public final class PacketSenderSingleton extends PacketSender {
    private Context appContext;
    private static PacketSenderSingleton instance;

    private PacketSenderSingleton(Context context) {
        this.appContext = context;
    }

    public static PacketSenderSingleton getInstance(Context context) {
        if (instance == null) {
            // The current notifier is set to null for construction and init, then the previous one
            // is restored.
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            instance = new PacketSenderSingleton(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }

        return instance;
    }

    private void init() {
    }
}
