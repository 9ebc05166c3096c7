/*
 * Room push lifting a gag: the uid, nickname and a second id, gaguid, as longs.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class PushCancelGag extends RoomResponse {
    public long uid;
    public String nickname;
    public long gaguid;
}
