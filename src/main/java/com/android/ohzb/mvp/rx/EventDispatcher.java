package com.android.ohzb.mvp.rx;

import java.util.HashMap;
import java.util.Map;

import rx.c.b_2;

public class EventDispatcher {
    /**
     * Only one callback per event name. Registering again replaces the earlier one, and posting to
     * a name with no callback drops the event.
     */
    private Map<String, b_2> subscribers = new HashMap<String, b_2>();

    public EventDispatcher() {
    }

    public void register(String eventName, b_2<?> subscriber) {
        this.subscribers.put(eventName, subscriber);
    }

    public void unregister(String eventName) {
        this.subscribers.remove(eventName);
    }

    public <T> void post(String eventName, T event) {
        b_2 subscriber = this.subscribers.get(eventName);
        if (subscriber != null) {
            rx.a_2.a(event).a(rx.a.a.a_2.a()).a(subscriber);
        }
    }
}
