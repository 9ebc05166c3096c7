/*
 * Room response whose single flag reports whether the host is online.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

/**
 * 判断主播是否在线
 */

public class RoomHostOnlineResult extends RoomResponse {
    public boolean online;
}
