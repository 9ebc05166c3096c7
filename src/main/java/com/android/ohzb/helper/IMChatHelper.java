/*
 * Application-wide ChatHelper that moves sendMessage and stopService onto background tasks, so
 * callers return at once and the superclass work runs later. Both tasks share the serial key
 * "im_control_thread", which makes BackgroundExecutor run them one after another in submission
 * order.
 */
package com.android.ohzb.helper;

import android.content.Context;

import com.android.ohzb.aidl.MessagePacket;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 单例模式，发送消息的辅助类
 *
 */
public final class IMChatHelper extends ChatHelper {
    private static IMChatHelper instance;
    private Context appContext;

    private IMChatHelper(final Context context) {
        this.appContext = context;
    }

    public static IMChatHelper getInstance(final Context context) {
        // Built from the application context, so the singleton does not keep the caller's own
        // context. The view-change notifier is cleared during construction and restored
        // afterwards.
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(((OnViewChangedNotifier) null));
            instance = new IMChatHelper(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {
    }

    @Override
    public void sendMessage(final MessagePacket messagePacket) {
        final BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "im_control_thread") {
            @Override
            public void execute() {
                try {
                    IMChatHelper.super.sendMessage(messagePacket);
                } catch (Throwable ex) {
                    // Any throwable from the superclass goes to the default uncaught-exception
                    // handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }

        };
        BackgroundExecutor.execute(task);
    }

    @Override
    public void stopService() {
        final BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "im_control_thread") {
            @Override
            public void execute() {
                try {
                    IMChatHelper.super.stopService();
                } catch (Throwable ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }

        };
        BackgroundExecutor.execute(task);
    }
}
