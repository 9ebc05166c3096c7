/*
 * Room reply packet with a result code, a message and a cv object of type RoomResponseExt.Extra2;
 * toString leaves cv out.
 */
package com.android.ohzb.base.BaseEntity;

import com.android.ohzb.entity.room.RoomPacket;

public class RoomResponse extends RoomPacket {
    public int code;
    public RoomResponseExt.Extra2 cv;
    public String msg;

    @Override
    public String toString() {
        return "BaseRoomResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
