/*
 * Room push for a kick-out, holding the long uid and nickname.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class PushSomeoneBeKickout extends RoomResponse {
    public long uid;
    public String nickname;
}
