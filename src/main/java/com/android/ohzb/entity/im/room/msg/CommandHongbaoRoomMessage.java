/*
 * Chat message for a red packet: packet id, text and grabbed flag, with type fixed to 10 by the
 * constructor.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.UserInfo;

/**
 * 红包消息 聊天消息
 */

public class CommandHongbaoRoomMessage extends UserInfo {
    public int bId;
    public String msg;
    public int grabed;//是否已抢过 1 已抢 0 未抢

    public CommandHongbaoRoomMessage(){
        this.type=10;
    }
}
