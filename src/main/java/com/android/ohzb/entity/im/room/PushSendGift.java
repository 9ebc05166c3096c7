/*
 * Room result for a sent gift: sender and receiver profiles, the gift id and the count sent.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResult;

public class PushSendGift extends RoomResult {

    public UserEntity fromuser;
    public UserEntity touser;
    public int gid;
    public int num;

    /**
     * Profile of one side of the gift, shared by fromuser and touser; uid is a string here, and
     * gag is a long.
     */
    public static class UserEntity {

        public String uid;
        public int lev;
        public String face;
        public String nickname;
        public int sex;
        public int age;
        public String xingzuo;
        public int level;
        public int isnew;
        public long gag;
    }
}
