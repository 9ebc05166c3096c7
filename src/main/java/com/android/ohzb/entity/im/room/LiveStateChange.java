/*
 * Room push whose state is 0 to resume or 1 to pause, as named by the two constants.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class LiveStateChange extends RoomResponse {
    public static final int STATE_RESUME = 0;
    public static final int STATE_PAUSE = 1;
    public int state;
}
