/*
 * Routes posted events to callbacks registered for the event's exact class, on a thread chosen per
 * callback. register reads the callback's generic type argument by reflection and stores a
 * Subscription in a list keyed by that type's string form. It also keeps a reverse map from
 * callback to key, which unregister uses to find and drop the subscription. post looks up the list
 * by the string of the event's runtime class, so subclasses of a registered type are not
 * delivered. One shared instance comes from getInstance.
 */
package com.android.ohzb.mvp.bus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HongbaoPresenter {
    /**
     * Copy-on-write lists let post iterate over a snapshot while other threads register or
     * unregister.
     */
    private Map<String, CopyOnWriteArrayList<Subscription>> subscribersByType = new ConcurrentHashMap<String, CopyOnWriteArrayList<Subscription>>();
    /**
     * Also marks a callback as registered, so registering the same callback twice adds only one
     * subscription.
     */
    private Map<Action1, String> typeByCallback = new ConcurrentHashMap<Action1, String>();

    private static HongbaoPresenter instance;

    /**
     * Double-checked creation: the lock is taken only while the instance is still unset.
     */
    public static HongbaoPresenter getInstance() {
        if (instance == null) {
            synchronized (HongbaoPresenter.class) {
                if (instance == null) {
                    instance = new HongbaoPresenter();
                }
            }
        }
        return instance;
    }

    private HongbaoPresenter() {

    }


    public void register(Action1<?> subscriber) {
        // Defaults to PostThread, which delivers on the poster's own thread.
        register(subscriber, ThreadMode.PostThread);
    }

    public void register(Action1<?> subscriber, ThreadMode mode) {
        // The subscriber's class must directly implement a generic interface first, as an
        // anonymous Action1<Foo> does. Otherwise the cast or the array index throws.
        Type eventType = ((ParameterizedType)subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        CopyOnWriteArrayList<Subscription> subscribers = subscribersByType.get(eventType.toString());
        // The list for a type is created even when the callback is already registered and no
        // subscription gets added.
        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<Subscription>();
            subscribersByType.put(eventType.toString(), subscribers);
        }
        if (!typeByCallback.containsKey(subscriber)) {
            subscribers.add(new Subscription(subscriber, mode));
            typeByCallback.put(subscriber, eventType.toString());
        }
    }

    public void unregister(Action1<?> subscriber) {
        String eventType = typeByCallback.get(subscriber);
        if (eventType == null) {
            return;
        }
        List<Subscription> subscribers = subscribersByType.get(eventType);
        if (null == subscribers || subscribers.isEmpty()) {
            return;
        }
        int index = -1;
        // Matches by identity, so only the very instance that was registered is found.
        for (int i = 0, len = subscribers.size(); i < len; i++) {
            Subscription item = subscribers.get(i);
            if (item.subscriber == subscriber) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            subscribers.remove(index);
            // Empty lists are removed so post returns early for types with no subscribers left.
            if (subscribers.isEmpty()) {
                subscribersByType.remove(eventType);
            }
            typeByCallback.remove(subscriber);
        }
    }

    public void post(Object event) {
        // The event must be non-null, because its class is read before any check.
        Class<?> eventType = event.getClass();

        if (eventType == null) {
            return;
        }

        List<Subscription> subscribers = subscribersByType.get(eventType.toString());
        if (null == subscribers || subscribers.isEmpty()) {
            return;
        }

        for (Subscription subscription : subscribers) {
            switch (subscription.threadMode) {
                case MainThread:
                    // Queued to the Android main thread, so post returns before the callback runs.
                    Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe(subscription.subscriber);
                    break;
                case PostThread:
                    // With no scheduler, the callback runs synchronously inside post on the
                    // calling thread.
                    Observable.just(event).subscribe(subscription.subscriber);
                    break;
                case Background:
                    // Runs on RxJava's IO scheduler, off the calling thread.
                    Observable.just(event).observeOn(Schedulers.io()).subscribe(subscription.subscriber);
                    break;
            }
        }
    }
}
