/*
 * Base for the app's services: self holds the service from onCreate onward, and onBind returns
 * null, so binding yields no IBinder.
 */
package com.android.ohzb.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 抽象的service
 */
public abstract class BaseService extends Service {
    protected Service self;//自身的引用
    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
    }

    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return null;
    }

}
