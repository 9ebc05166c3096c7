/*
 * Room result carrying only a like count in num.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResult;

public class PushLike extends RoomResult {
    public int num;
}
