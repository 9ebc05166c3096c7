/*
 * Room response carrying the new name set for a live room.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

/**
 * 直播间修改名称
 */

public class PushUpdateRoomName extends RoomResponse {
    public String name;
}
