/*
 * Reply with a friends list; each FriendsInfo holds display data and a string uid.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class FriendsRequest extends BaseResponse {
    /** 列表 */
    public List<FriendsInfo> friends;

    public static class FriendsInfo {
        public int age;
        public String constellation;
        public String face;
        /**
         * lev and level are two separate ints; nothing here ties them together.
         */
        public int lev;
        public int level;
        public String markname;
        public String nickname;
        public int sex;
        public String uid;
    }
}
