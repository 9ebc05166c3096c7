/*
 * Room packet with an id, a sender uid and a type, where type is compared against the TYPE_
 * constants declared below.
 */
package com.android.ohzb.base.BaseEntity;

import com.android.ohzb.entity.room.RoomPacket;

public class RoomMessage extends RoomPacket {
    public int id;
    public long uid;
    public int type;

    public static final int TYPE_TEXT_MSG = 1;//公屏文字协议
    public static final int TYPE_EMOJI_MSG = 2;//公屏表情协议

    public static final int TYPE_SEND_RANDOM_HONGBAO = 4;// 发送随机红包
    public static final int TYPE_OBTAINED_RED_PACKET = 5;// 收到红包协议
    public static final int TYPE_HONGBAO_BE_GOT = 6;//红包被抢
    public static final int TYPE_HONGBAO_BE_GOT_EMPTY = 7;//红包被抢完
    public static final int TYPE_SEND_COMMAND_HONGBAO = 10;//口令红包

    public static final int TYPE_PIC_MSG = 11;//图片

    public static final int TYPE_TIPS_MSG = 12;//tips

    @Override
    public String toString() {
        // Prints the label BaseRoomMessage with id, uid and type only. Subclasses such as UserInfo
        // inherit this unchanged, so their own fields are not printed.
        return "BaseRoomMessage{" +
                "id=" + id +
                ", uid=" + uid +
                ", type=" + type +
                '}';
    }
}
