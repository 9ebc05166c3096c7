/*
 * Concrete presenter, built through create, that runs both background methods on
 * AndroidAnnotations' BackgroundExecutor. Each task carries the serial key shared by loading and
 * sending, so a send queued behind a history load waits for it. Exceptions go to the default
 * uncaught handler instead of being lost inside the executor.
 */
package com.android.ohzb.mvp.presenter.chat;

import android.content.Context;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.helper.ChatSenderSingleton;

import org.androidannotations.api.BackgroundExecutor;

public final class SingleChatPresenterBean extends MessageRecordPresenter {

    private Context context;

    private SingleChatPresenterBean(Context context) {
        super(context);
        this.context = context;
        this.initBeans();
    }

    public static SingleChatPresenterBean create(Context context) {
        return new SingleChatPresenterBean(context);
    }

    private void initBeans() {
        // Injects the sender that the base dispatchMessage uses. It runs in the constructor after
        // super, so the sender is set before any send.
        this.messageSender = ChatSenderSingleton.getInstance(context);
    }

    @Override
    public void loadMessageRecords(final String sessionId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMessageRecords", 0, "SingleChatMessageRecordPresenter") {
            @Override
            public void execute() {
                try {
                    // Calling super runs the base body on this task's thread; calling the override
                    // instead would queue a new task again and again.
                    SingleChatPresenterBean.super.loadMessageRecords(sessionId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void dispatchMessage(final BaseMessage message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendMessage", 0, "SingleChatMessageRecordPresenter") {
            @Override
            public void execute() {
                try {
                    SingleChatPresenterBean.super.dispatchMessage(message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
