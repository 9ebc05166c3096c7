/*
 * Room reply with an int count and a liked flag.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class GetFlowCountResult extends RoomResponse {
    public int count;
    public boolean liked;
}
