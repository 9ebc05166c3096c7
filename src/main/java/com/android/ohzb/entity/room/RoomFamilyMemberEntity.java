/*
 * Response holder with a list of UserEntity members. Each member has only a nine-argument
 * constructor, so every instance is built with all of its fields given.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomFamilyMemberEntity extends BaseResponse {
    public List<UserEntity> list;

    public static class UserEntity {
        public int uid;
        public String face;
        /**
         * lev and level are kept as separate ints, and the constructor copies each one from its
         * own argument.
         */
        public int lev;
        public int level;
        public String nickname;
        public int boss;
        public int live;
        public int sex;
        public String streamUrl;

        /**
         * Parameters follow field order from uid to streamUrl; swapping two int arguments such as
         * lev and level still compiles without any warning.
         */
        public UserEntity(int uid, String face, int lev, int level, String nickname, int boss, int live, int sex, String streamUrl) {
            this.uid = uid;
            this.face = face;
            this.lev = lev;
            this.level = level;
            this.nickname = nickname;
            this.boss = boss;
            this.live = live;
            this.sex = sex;
            this.streamUrl = streamUrl;
        }
    }
}
