/*
 * NetRequest reports each outcome through these hooks, and subclasses override only what they
 * need. netRequestFinish stops a cached result once the network has answered.
 */
package com.android.ohzb.api;

import android.support.v4.app.FragmentActivity;

public abstract class RequestCallback<T> implements ProgressListener {

    public boolean netRequestFinish;
    public Object obj;

    public abstract void onFailure(Exception e);

    public abstract void onSuccess(T entity);

    public void onFinish() {

    }

    /**
     * Returning an activity makes postFormInternal show a loading dialog there.
     */
    public FragmentActivity getDialogContext() {
        return null;
    }

    @Override
    public void onProgress(long now, long total, boolean done) {

    }

}
