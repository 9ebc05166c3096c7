/*
 * Room push for a gag: the uid, gaguid, gag end time as a long, and a nickname.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class PushSomeoneBeGag extends RoomResponse {
    public long uid;
    public long gaguid;
    public long gagEndTime;
    public String nickname;
}
