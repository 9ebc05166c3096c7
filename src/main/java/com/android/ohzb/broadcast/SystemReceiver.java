/*
 * Handles system broadcasts by first asking the IM helper to check its connection. When a network
 * is available, it reports any Wi-Fi versus mobile change over EventBus and then requests an IM
 * server.
 */
package com.android.ohzb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.ohzb.entity.eventbus.NetworkEvent;
import com.android.ohzb.helper.IMChatHelper;
import com.android.ohzb.helper.ImServerManager;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;

import de.greenrobot.event.EventBus;

public class SystemReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logError("AutoBoot:" + intent.getAction());
        //检测im连接是否断开
        IMChatHelper.getInstance(context).checkConnection();

        // wasWifi starts false in each receiver instance, so the first broadcast on Wi-Fi posts
        // NETWORK_CHANGE_TO_WIFI, while the first on mobile data posts nothing. The server request
        // runs on every broadcast that has a network, whether or not the type changed.
        if (DeviceUtils.isNetworkAvailable(context)) {
            boolean isWifi = DeviceUtils.isWifiConnected(context);
            if (isWifi != wasWifi) {
                wasWifi = isWifi;
                if (wasWifi) {
                    EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_CHANGE_TO_WIFI));
                } else {
                    EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_CHANGE_TO_2G_3G_4G));
                }
            }
            ImServerManager.getInstance().requestImServer();
        }
    }


    private boolean wasWifi;
}
