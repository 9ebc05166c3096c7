/*
 * Recycles instances. alloc hands back the oldest released object, or builds one through the
 * subclass's create when none are waiting, and release queues an object for reuse. Every list
 * change runs under one lock, so the empty check and the take in alloc happen together.
 */
package com.android.ohzb.surface_animation.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ObjectPool<T> {
    private List<T> objects;
    private Object lock = new Object();

    public ObjectPool() {
        objects = Collections.synchronizedList(new ArrayList<T>());
    }

    protected abstract T create();

    public T alloc() {
        T object;
        synchronized (lock) {
            if (objects.isEmpty()) {
                object = create();
            } else {
                object = objects.get(0);
                objects.remove(0);
            }
        }
        return object;
    }

    public void release(T object) {
        synchronized (lock) {
            objects.add(object);
        }
    }

    public void clear() {
        synchronized (lock) {
            objects.clear();
        }
    }
}
