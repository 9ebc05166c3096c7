/*
 * Records one feedback message: when it was sent or received, the user uid, its type, its text,
 * and a direction flag holding RECEIVE_OR_SEND_RECEIVE (0) or RECEIVE_OR_SEND_SEND (1).
 */
package com.android.ohzb.entity.yzcontacts;

public class FeedbackRecorder {

    public static final int RECEIVE_OR_SEND_RECEIVE = 0;
    public static final int RECEIVE_OR_SEND_SEND = 1;

    public static final int MSG_TYPE_TEXT = 0;

    /**
     * 消息发送或接收时间
     */
    public long time;

    /**
     * A.K.A. 用户UID
     */
    public String source;

    /**
     * 消息类型
     */
    public int msgType;

    /**
     * 消息接收或发送
     *
     * @link RECEIVE_OR_SEND_RECEIVE
     * @link RECEIVE_OR_SEND_SEND
     */
    public int receiveOrSend;

    /**
     * 消息内容
     */
    public String content;
}
