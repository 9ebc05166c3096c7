/*
 * Maps each event name to a single callback; register replaces any earlier callback for that name.
 */
package com.android.ohzb.mvp.rx;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EventDispatcher {
    private Map<String, Action1> subscribers = new HashMap<String, Action1>();

    public EventDispatcher() {
    }

    public void register(String eventName, Action1<?> subscriber) {
        this.subscribers.put(eventName, subscriber);
    }

    public void unregister(String eventName) {
        this.subscribers.remove(eventName);
    }

    public <T> void post(String eventName, T event) {
        Action1 subscriber = this.subscribers.get(eventName);
        if (subscriber != null) {
            // Delivered later on the Android main thread. With no callback registered, the event
            // is dropped.
            Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
