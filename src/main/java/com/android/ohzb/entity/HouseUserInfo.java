/*
 * Response model for a host's room and user info: follow and like flags, a rich value, the nested
 * User profile, and whether the host is live or muted. isLike() turns the numeric like flag into a
 * boolean.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class HouseUserInfo extends BaseResponse {
    public int like;
    public int likeme;
    public int ilike;//=0未关注主播 =1已关注当前主播
    public int rich;
    public User user;
    public boolean liveControl;//主播是否正在直播
    public boolean gag;//主播是否被禁言

    /**
     * Any non-zero value counts as liked, so 1, 2 and -1 all return true and only 0 returns false.
     */
    public boolean isLike() {
        return like != 0;
    }

    public static class User {
        public int uid;
        public String face;
        public String constellation;
        public int sex;
        public String nickname;
        public int lev;
        public int level;
        public double showTime;
        public int roomId;
        public double onlineTime;
        public int age;
        public int isfriend;
        public int charm;
        public int setId;

        /**
         * Leaves lev, level and charm out of the output.
         */
        public String toString() {
            return "User{" +
                    "uid=" + uid +
                    ", face='" + face + '\'' +
                    ", constellation='" + constellation + '\'' +
                    ", sex=" + sex +
                    ", nickname='" + nickname + '\'' +
                    ", showTime=" + showTime +
                    ", roomId=" + roomId +
                    ", onlineTime=" + onlineTime +
                    ", age=" + age +
                    ", isfriend=" + isfriend +
                    ", setId=" + setId +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only like and user; the nested User's own toString supplies its fields, or "null"
        // appears if user is unset.
        return "HouseUserInfo{" +
                "like=" + like +
                ", user=" + user +
                '}';
    }
}
