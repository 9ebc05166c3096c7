/*
 * Reply to entering a room: owner id, viewer and user counts, room name and mode, RTMP address and
 * port, a TCP port, a gag flag, like state, live state, and the host's face and nickname, all as
 * plain public fields on top of RoomResponse.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class EnterRoomResult extends RoomResponse {
    /**
     * The owner id is a long, while roomId below is an int.
     */
    public long owner;

    public int looknum;
    public String faceimg;
    public int maxUser;
    public String name;
    public int roomId;
    public int num;
    public String mode;
    public String introduce;
    public int likeCount;
    public int isnew;

    public boolean gag;

    public int cause;

    public String rtmpIp;
    public int rtmpPort;
    public int tcpPort;
    public int level;
    public int bonds;
    public boolean liveControl;
    public boolean liked;
    public int livestate;

    public int hasfamily;

    public String face;
    public String nickname;

    public int guard;

}
