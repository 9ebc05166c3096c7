/*
 * Represents a friend request, one the user sent or one received, holding the other person's
 * Friend, how the request was made, read and accept state, time, reason, a deadline flag and
 * whether it is a notification or an application. The public no-arg constructor leaves every field
 * at its Java default, while Builder starts from search-based, unread, not accepted, the current
 * time and TYPE_APPLICATION. The builder path throws IllegalArgumentException when no Friend was
 * given, so setFriend must be called before build.
 */
package com.android.ohzb.entity.yzcontacts;

/**
 * Title:添加好友时的请求
 * Description: <P>
 * 1、申请加好友
 * 2、对方主动请求加好友
 */
public class FriendApplication {

    /**
     * Values for readState; Builder starts at READ_STATE_UNREAD.
     */
    public static final int READ_STATE_UNREAD = 0;
    public static final int READ_STATE_READ = 1;

    /**
     * 添加好友的方式
     */
    public static final int APPLY_WAY_FRIEND_SEARCH = 1;//搜索添加
    public static final int APPLY_WAY_PHONE_CONTACT = 2;//通讯录
    public static final int APPLY_WAY_POSSIBLE_KNOWN_PERSON = 3;//可能认识的人

    /**
     * 0 未接受
     * 1 已接受
     */
    public static final int ACCESS_TATE_NOT_ACCEPT = 0;
    public static final int ACCESS_TATE_ACCEPTED = 1;
    /**
     * Stays 0 unless set through Builder.setId or assigned directly.
     */
    public int id;
    public Friend friend;//对方的个人信息
    public int applyWay;                   // 好友请求验证方式Action    = APPLY_WAY_FRIEND_SEARCH
    public int readState;                      // 该请求的读取状态               = READ_STATE_UNREAD
    public int accessState;                 // 接受状态                                       = ACCESS_TATE_NOT_ACCEPT
    public long time;                           // 时间戳                                          = System.currentTimeMillis();
    public String reason;              // 理由
    public boolean isDeadline;                            // 是否满已接受，已忽略两种情况
    public int type;
    /**
     * @link TYPE_NOTIFICATION 通知、消息
     * @link TYPE_APPLICATION 申请
     */
    public static final int TYPE_NOTIFICATION = 0;
    /**
     * Values for type; Builder starts at TYPE_APPLICATION.
     */
    public static final int TYPE_APPLICATION = 1;


    /**
     * Unlike the Builder path, this does no null check, so friend stays null until assigned.
     */
    public FriendApplication() {
        super();
    }

    private FriendApplication(Builder builder) {
        // Only friend is checked; applyWay, readState, accessState and type are copied with no
        // range check.
        if (builder.friend == null) {
            throw new IllegalArgumentException("friend param cannot be null");
        }
        friend = builder.friend;
        applyWay = builder.applyWay;
        readState = builder.readState;
        accessState = builder.accessState;
        time = builder.time;
        type = builder.type;
        reason = builder.reason;
        isDeadline = builder.isDeadline;
        id = builder.id;

    }

    /**
     * Public fields with preset defaults, changed through setters that each return this so calls
     * chain.
     */
    public static class Builder {

        public Friend friend;                   // 该请求对应的好友信息
        public int applyWay = APPLY_WAY_FRIEND_SEARCH;                   // 好友请求验证方式
        public int readState = READ_STATE_UNREAD;                      // 该请求的读取状态
        public int accessState = ACCESS_TATE_NOT_ACCEPT;                 // 接受状态
        /**
         * Taken when the Builder is created, not when build is called, so a Builder held for a
         * while gives an older timestamp unless setTime is used.
         */
        public long time = System.currentTimeMillis();                  // 时间戳
        public int type = TYPE_APPLICATION;
        public String reason;              // 理由
        public boolean isDeadline = false;                            // 是否满已接受，已忽略两种情况
        public int id;

        public Builder setApplyWay(int mApplyWay) {
            applyWay = mApplyWay;
            return this;
        }

        public Builder setReadState(int mReadState) {
            readState = mReadState;
            return this;
        }

        public Builder setAccessState(int mAccessState) {
            accessState = mAccessState;
            return this;
        }

        public Builder setTime(long mTime) {
            time = mTime;
            return this;
        }

        public Builder setType(int mType) {
            type = mType;
            return this;
        }

        public Builder setFriend(Friend mFriend) {
            friend = mFriend;
            return this;
        }

        public Builder setReason(String mReason) {
            reason = mReason;
            return this;
        }

        public Builder setIsDeadline(boolean mIsDeadline) {
            isDeadline = mIsDeadline;
            return this;
        }

        public Builder setId(int mId){
            id = mId;
            return this;
        }
        /**
         * Throws IllegalArgumentException when no Friend was set; each call returns a new instance
         * that refers to the same Friend object.
         */
        public FriendApplication build() {
            return new FriendApplication(this);
        }
    }
}
