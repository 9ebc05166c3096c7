/*
 * Defines the type codes for one-to-one messages and adds constructors that pass straight to
 * BaseMessage, leaving the three JSON hooks to subclasses.
 */
package com.android.ohzb.entity.im.chat.core.base;

/**
 * 一对一消息
 */
public abstract class SingleBaseMessage extends BaseMessage {
    
    /**
     * The seventeen codes here cover 1 through 17 once each. They differ from RoomUIBaseMessage's
     * codes, for example 2 is a picture here but an expression there, so read msg_type against the
     * right base class.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_PICTURE = 2;
    public static final int MSG_TYPE_VOICE = 3;
    public static final int MSG_TYPE_EXPRESSION = 4;

    public static final int MSG_TYPE_PRIVATE_LIVE = 17; //私密直播消息
    
    public static final int MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR = 7;
    public static final int MSG_TYPE_INVITE_JOIN_ZHAI_BAR = 8; //邀请加入BAR
    public static final int MSG_TYPE_INVITE_JOIN_ZHAI = 10;
    public static final int MSG_TYPE_FRIEND_RELA_SHIP = 12; //返回好友关系
    public static final int MSG_TYPE_REQUEST_ADD_FRIEND = 15; //请求加为好友
    public static final int MSG_TYPE_BLACK_LIST_NOTIFY = 14; //黑名单通知
    public static final int MSG_TYPE_SECURE_TIPS = 16; //安全提示
    
    /** 礼物消息类型start */
    public static final int MSG_TYPE_SEND_GIFT = 11; //送礼物
    public static final int MSG_TYPE_RECEIVE_GIFT = 5;//收到礼物
    public static final int MSG_TYPE_ASK_FOR_GIFT =  6;//索要礼物

    /** 礼物消息类型end */
    
    public static final int MSG_TYPE_RECEIVE_PRAISE =  13;//收到赞
    
    public static final int MSG_TYPE_HONG_BAO = 9;//红包
    

    public SingleBaseMessage() {
    }
    
    public SingleBaseMessage(BaseBuilder builder) {
        super(builder);
    }
    
    
}
