/*
 * Each private-message type in this package that extends this class gets the sender's profile in
 * userinfo and the message id in msgid.
 */
package com.android.ohzb.entity.im.msgpush;

/**
 * 用于私聊中来自某个人的消息类的基类
 */
public class BaseSingleMsg {
    public UserinfoEntity userinfo;
    public String msgid;

    /**
     * Sender profile, in which level and lev are two separate fields.
     */
    public static class UserinfoEntity {

        public String uid;
        public String face;
        public String nickname;
        public int level;
        public int sex;
        public int age;
        public int lev;
        public String constellation;
    }
}
