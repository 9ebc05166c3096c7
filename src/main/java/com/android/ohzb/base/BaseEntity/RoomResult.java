/*
 * Room packet that carries just a result code and a message, without RoomResponse's cv.
 */
package com.android.ohzb.base.BaseEntity;

import com.android.ohzb.entity.room.RoomPacket;

public class RoomResult extends RoomPacket {
    public int code;
    public String msg;
}
