/*
 * Room message with the sender's id and name and the grabber's sex; guid here is an int, not a
 * long.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.RoomMessage;

/**
 * 通知发红包的人，抢红包的人的信息
 */

public class HongbaoBeGotRoomMessage extends RoomMessage {

    public int guid;//发红包的人的ID
    public int sex;//抢红包的人的性别
    public String gNickName;//发红包的人的名字
}
