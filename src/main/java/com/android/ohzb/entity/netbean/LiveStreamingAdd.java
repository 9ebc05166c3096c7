/*
 * Plain reply holder whose fields are public as well as exposed by getters, so they can also be
 * changed directly; port is 0 until set.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * Reply of /room/enter.html: the room socket server (ip, port) and the play address of the
 * room's stream (url).
 */
public class LiveStreamingAdd extends BaseResponse {
    public String ip;
    public int port;
    public String url;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUrl() {
        return url;
    }
}
