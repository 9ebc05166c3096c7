/*
 * Result that adds uid and num to RoomResponse; toString renders only uid, so num is absent from
 * that text.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class LeaveRoomResult extends RoomResponse {
    public int uid;
    public int num;

    @Override
    public String toString() {
        return "LeaveRoomResult{" +
                "uid=" + uid +
                '}';
    }
}
