/*
 * Room packet pushed when someone enters a room, carrying a result code, the entering member, a
 * tips message to show, and a count.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.entity.im.room.msg.TipsMsg;
import com.android.ohzb.entity.room.RoomPacket;

public class PushSomeoneEnterRoom extends RoomPacket {
    public int code;
    /**
     * Typed as GetAllOnlineMember.UsersEntity, not the nested UserEntity declared below.
     */
    public GetAllOnlineMember.UsersEntity user;
    public TipsMsg tips;
    public int num;

    public static class UserEntity {
        public int uid;                 //用户id
        public String nickname;         //昵称
        public int age;                 //年龄
        public int gag;                 //禁言
        public String face;             //头像
        public String xingzuo;          //星座
        public long enterTime;          //进入时间
        public int sex;                 //性别
        public int level;               //LV
    }
}
