package com.android.ohzb.mvp.bus;

import rx.c.b_2;

/**
 * Pairs a callback with its delivery mode. unregister matches the callback by identity.
 */
public class Subscription {
    public Subscription(b_2 subscriber, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.threadMode = threadMode;
    }

    b_2 subscriber;
    ThreadMode threadMode;
}
