/*
 * Room packet with new gift, bonds, gold and guard values, built on RoomPacket rather than
 * RoomResponse.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.entity.room.RoomPacket;

public class PushGiftChange extends RoomPacket {
    public int gift;
    public int bonds;
    public int gold;
    public int guard;
}
