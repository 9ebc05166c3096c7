/*
 * Notice for a friend request or an accepted request, holding the other user's profile in userinfo
 * and a text in content.
 */
package com.android.ohzb.entity.im.msgpush;

import com.android.ohzb.base.BaseEntity.BaseNotice;

public class AddFriendOrAcceptRequestBean extends BaseNotice{

    public UserinfoEntity userinfo;
    public String content;

    /**
     * Profile snapshot with its own type, separate from BaseSingleMsg.UserinfoEntity; it adds
     * fields such as isfriend, diamond, gold, roomId and onlineTime.
     */
    public static class UserinfoEntity {

        public String uid;
        public String face;
        public String nickname;
        public int sex;
        public int age;
        public int lev;
        public int onlineTime;
        public int showTime;
        public String constellation;
        public int level;
        public int isfriend;
        public double diamond;
        public int roomId;
        public int gold;
        public String setId;
    }
}
