/*
 * Room push after getting a mic: the stream IP, port, TCP port and mic slot index.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class PushGetMicSuccess extends RoomResponse {
    public String ip;
    public int port;
    public int tcpPort;
    public int idx;
}
