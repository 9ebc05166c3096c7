/*
 * Notification giving the mic slot index and the uid of the member who left it.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

/**
 * 用户下麦通知
 */

public class ThrowMicResult extends RoomResponse {
    public int idx;//麦位号
    public long uid;//下麦用户
}
