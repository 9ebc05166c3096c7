/*
 * Holds a single fromRoomId whose setter returns this, so calls can be chained.
 */
package com.android.ohzb.entity.room;

public class RoomPacket {
    public int fromRoomId;

    /**
     * For example, new RoomPacket().setFromRoomId(5) yields a packet whose fromRoomId is 5.
     */
    public RoomPacket setFromRoomId(int fromRoomId) {
        this.fromRoomId = fromRoomId;
        return this;
    }
}
