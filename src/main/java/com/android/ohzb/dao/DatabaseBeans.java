/*
 * Plain row holders with public mutable fields and no logic apart from two toString methods. The
 * DAO classes copy cursor columns into these fields one by one and read the fields back when
 * writing. DefriendDao, FriendConfigDao and FriendDao fill DefriendDbBean, FriendConfigDbBean and
 * FriendDbBean, while FeedbackRecorderDao and FriendApplicationDao work with entity classes
 * instead.
 */
package com.android.ohzb.dao;

public class DatabaseBeans {
    public static class PairDbBean {
        public String key;
        public String value;
    }

    public static class ChatDbBean {
        public String avatar;
        public int count;
        public int state;
        public String id;
        public String name;
        public String remark;
        public int type;
    }

    /**
     * Filled by FriendConfigDao.getConfigByUid: id comes from the _id column and startTime from
     * friend_config_start_time, and uid is copied from the lookup argument rather than read from
     * the row.
     */
    public static class FriendConfigDbBean {
        public int id;
        public int backgroundColor;
        public long startTime;
        public String background;
        public String draft;
        public String theme;
        public String uid;
    }

    /**
     * FriendDao.getFriends stores the friend_level column in level and the friend_lev column in
     * rank, so the two similarly named fields come from different columns.
     */
    public static class FriendDbBean {
        public int age;
        public int level;
        public int rank;
        public int sex;
        public String constellation;
        public String face;
        public String nickName;
        public String remarkName;
        public String uid;

        @Override
        public String toString() {
            // Debug text only: sex and rank are not printed, and level is shown inside quotes
            // although it is an int.
            return "FriendDbBean{" +
                    "remarkName='" + remarkName + '\'' +
                    ", uid='" + uid + '\'' +
                    ", face='" + face + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", age=" + age +
                    ", constellation='" + constellation + '\'' +
                    ", level='" + level + '\'' +
                    '}';
        }
    }

    public static class GroupDbBean {
        public String avatar;
        public String groupId;
        public String name;
        public String notice;
        public String remark;
        public int memberCount;
        public int state;
        public int type;
        public long updateTime;
    }

    public static class DefriendDbBean {
        public String uid;
    }

    public static class RecentDbBean {
        /**
         * Boxed, so it can hold null, unlike the int fields here, which default to 0.
         */
        public Integer chatType;
        public int id;
        public int level;
        public int status;
        public int topPrimary;
        public int unreadCount;
        public long time;
        public String content;
        public String title;
        public String uid;
        public String json;
        public int imgType;

        @Override
        public String toString() {
            return "RecentDbBean{" +
                    "id=" + id +
                    ", topPrimary=" + topPrimary +
                    ", time=" + time +
                    ", chatType=" + chatType +
                    ", uid='" + uid + '\'' +
                    ", unreadCount=" + unreadCount +
                    ", content='" + content + '\'' +
                    ", level='" + level + '\'' +
                    '}';
        }
    }

    public static class KeyTimeDbBean {
        public String key;
        public long time;
    }

    public static class TagDbBean {
        public String key;
        public String value;
    }
}
