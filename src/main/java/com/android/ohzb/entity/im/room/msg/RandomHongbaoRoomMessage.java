/*
 * Same fields as CommandHongbaoRoomMessage (packet id, text, grabbed flag), but the constructor
 * sets type to 4 instead of 10.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.UserInfo;

/**
 * 红包消息 聊天消息
 */

public class RandomHongbaoRoomMessage extends UserInfo {
    public int bId;
    public String msg;
    public int grabed;//是否已抢过 1 已抢 0 未抢

    public RandomHongbaoRoomMessage(){
        this.type=4;
    }
}
