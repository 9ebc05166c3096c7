/*
 * Pairs a callback with the thread mode the bus uses to deliver events to it.
 */
package com.android.ohzb.mvp.bus;

import rx.functions.Action1;

public class Subscription {
    public Subscription(Action1 subscriber, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.threadMode = threadMode;
    }

    Action1 subscriber;
    ThreadMode threadMode;
}
