/*
 * Subclasses receive request results on the Android main thread: each RequestCallback hook is
 * called on whatever thread delivers it, and it re-posts the work to the main looper as
 * onSuccessMain, onFailureMain or onFinishMain.
 */
package com.android.ohzb.api;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback<T> extends RequestCallback<T> {

    /**
     * One handler shared by every instance. The first constructor creates it on the main looper,
     * and later instances reuse it.
     */
    private static Handler h;
    public String tag;

    public MainThreadCallback() {
        if (h == null)
            h = new Handler(Looper.getMainLooper());
    }

    public abstract void onFailureMain();

    public abstract void onSuccessMain(T t);

    @Override
    public void onFinish() {
        // The parent hook runs on the delivering thread before onFinishMain is queued.
        super.onFinish();
        h.post(new Runnable() {
            @Override
            public void run() {
                onFinishMain();
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is dropped here. onFailureMain only learns that the request failed.
        h.post(new Runnable() {
            @Override
            public void run() {
                onFailureMain();
            }
        });
    }

    @Override
    public void onSuccess(final T t) {
        // The entity is final so the runnable can capture it and hand it to the main thread
        // unchanged.
        h.post(new Runnable() {
            @Override
            public void run() {
                onSuccessMain(t);
            }
        });
    }

    public void onFinishMain() {
    }

}
