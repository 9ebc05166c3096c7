/*
 * Room response reporting a grabbed packet by id, with the grabber's uid and the guid and
 * gNickName fields.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class HongbaoBeGot extends RoomResponse {

    public long guid;
    public long id;
    public long uid;//抢的人的id
    public String gNickName;
}
