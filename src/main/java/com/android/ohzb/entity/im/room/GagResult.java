/*
 * Room reply naming the muted user by an int uid.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class GagResult extends RoomResponse {
    public int uid;
}
