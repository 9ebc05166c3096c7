/*
 * Room message for an empty packet grab, naming the packet by bid, the sender by guid and
 * gNickName, plus a nickName field.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.RoomMessage;

/**
 * 某人抢到了空包
 */

public class HongbaoBeGotEmptyRoomMessage extends RoomMessage {
    public long guid;//发红包的人的ID
    public String gNickName;//发红包的人的名字
    public String nickName;
    public int bid;
}
