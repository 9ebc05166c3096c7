/*
 * Debounces address-book changes: each onChange restarts a 10-second timer, and when the timer
 * expires the static handler starts YzService with the SYNC_CONTACT action.
 */
package com.android.ohzb.service;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.android.ohzb.YzApplication;
import com.android.ohzb.util.LogUtils;

/**
 * 这是一个全局的内容谓词，监听本地通讯录联系人数据的改变，在改变之后，延时10秒钟，启动一个服务，去完成同步联系人的工作
 * 如果在10秒钟之内，通讯录又有所改变，则重新计时
 */
public class ContactsObserver extends ContentObserver {
    public ContactsObserver() {
        super(handler);
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first loads
     * this class, and that thread must have one.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent(YzApplication.appContext, YzService.class);
                intent.setAction("com.yazhai.show.service.SYNC_CONTACT");
                YzApplication.appContext.startService(intent);
            }
        }
    };

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtils.logInfo("--------Contacts Data changed--------");
        // Example: changes at 0, 4 and 9 seconds start the service once, at 19 seconds.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10 * 1000);
    }
}
