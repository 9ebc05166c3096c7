/*
 * Event object carrying the new connection type, to be compared against the two codes here: 1 for
 * WiFi, 2 for mobile data.
 */
package com.android.ohzb.entity.eventbus;

public class NetworkEvent {
    public static int NETWORK_CHANGE_TO_WIFI = 1;           //网络连接变成了WiFi
    public static int NETWORK_CHANGE_TO_2G_3G_4G = 2;       //网络连接变成了2G,3G,4G

    public NetworkEvent(int networkType) {
        this.networkType = networkType;
    }

    public int networkType;
}
