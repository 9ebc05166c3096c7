/*
 * Event object for room activity: an int code says what happened, and obj carries any data that
 * goes with it. The codes fall into two groups, 1 to 25 and 1001 to 1012, plus 10011; the values 2
 * and 3 are not defined here. Because obj is typed Object, a receiver must rely on eventType to
 * know what to cast it to. A new code must not reuse an existing value, or two cases become
 * indistinguishable.
 */
package com.android.ohzb.entity.eventbus;

public class RoomEvent {


    /**
     * 进入房间
     */
    public static final int EVENT_TYPE_ENTER_ROOM = 1;
    /**
     * 即时消息类型
     */
    public static final int EVENT_TYPE_MESSAGE = 4;
    /**
     * 收到长按抢红包的消息
     */
    public static final int EVENT_TYPE_GRAB_HONGBAO = 5;
    /**
     * 别人抢到你的锁住的红包了
     */
    public static final int EVENT_TYPE_HONGBAO_GRABBED = 6;
    /**
     * 房主发的红包消息
     */
    public static final int EVENT_TYPE_HONGBAO_RESULT = 7;
    /**
     * 上麦类型通知
     */
    public static final int EVENT_TYPE_GET_MIC = 8;
    /**
     * 有人进入房间
     */
    public static final int EVENT_TYPE_SOMEONE_ENTER_ROOM = 9;
    /**
     * 礼物更改类型
     */
    public static final int EVENT_TYPE_GIFT_CHANGED = 10;
    /**
     * 有人被禁言了
     */
    public static final int EVENT_TYPE_SOMEONE_BE_GAGED = 11;
    /**
     * 有人被踢出房间
     */
    public static final int EVENT_TYPE_SOME_BE_KICKOUT = 12;
    /**
     * 房间名称改变类型
     */
    public static final int EVENT_TYPE_ROOM_NAME_CHANGED = 13;
    /**
     * 有人被取消禁言
     */
    public static final int EVENT_TYPE_SOMEONE_CANCEL_GAGED = 14;
    /**
     * 有人申请上麦,只对房主及管理员可见
     */
    public static final int EVENT_TYPE_SOMEONE_WANT_GET_MIC = 15;
    /**
     * 修改房间信息类型
     */
    public static final int EVENT_TYPE_MODIFY_INFO = 16;
    /**
     * 点击开/关房解释的返回消息
     */
    public static final int EVENT_TYPE_OPEN_HOUSE = 17;
    /**
     * 房主结束直播的消息
     */
    public static final int EVENT_TYPE_END_UP_LIVE = 18;
    /**
     * 弹幕消息
     */
    public static final int EVENT_TYPE_BARRAGE = 19;
    /**
     * 聊天消息
     */
    public static final int EVENT_TYPE_TEXT_MSG = 20;
    /**
     * 一些消息的提示
     */
    public static final int EVENT_TYPE_TIPS = 21;
    /**
     * 点赞的通知
     */
    public static final int EVENT_TYPE_LIKED = 22;
    /**
     * 直播时间更新
     */
    public static final int EVENT_TYPE_LIVE_STATE_CHANGE = 23;
    /**
     * 警告信息
     */
    public static final int EVENT_TYPE_WARNING = 24;
    /**
     * 房间被推荐
     */
    public static final int EVENT_TYPE_RECOMMEND_STATE_CHANGE = 25;
    /**
     * 某个用户成功上麦事件
     */
    public static final int EVENT_TYPE_SOMEONE_GET_MIC = 1007;
    /**
     * 某个用户下麦事件
     */
    public static final int EVENT_TYPE_SOMEONE_THROW_MIC = 1008;
    /**
     * 你成功上麦事件
     */
    public static final int EVENT_TYPE_YOU_SUCCESS_GET_MIC = 1009;
    /**
     * 赠送礼物事件
     */
    public static final int EVENT_TYPE_SEND_GIFT = 1010;
    /**
     * 被任命为管理员
     */
    public static final int EVENT_TYPE_BE_MANAGER = 1011;
    /**
     * 被取消管理员
     */
    public static final int EVENT_TYPE_CANCEL_BE_MANAGER = 1012;

    /**
     * 解禁用户成功
     */
    public static final int EVENT_TYPE_GAG_RESULT = 10011;

    /**
     * 获取人气值结果（包括初始化获取人气值）
     */
    public static final int EVENT_TYPE_GET_FLOW_COUNT_RESULT = 1003;
    /**
     * 房间内总人数结果
     */
    public static final int EVENT_TYPE_ALL_ONLINE_MEMBER_RESULT = 1001;
    /**
     * 红包详细信息请求结果
     */
    public static final int EVENT_TYPE_HONGBAO_DETAIL_RESULT = 1002;
    /**
     * 房主上线
     */
    public static final int EVENT_TYPE_ROOM_HOST_ONLINE = 1004;
    /**
     * 我的录音数据返回结果
     */
    public static final int EVENT_TYPE_GET_RECORDER_RESULT = 1005;
    /**
     * 某个用户离开房间
     */
    public static final int EVENT_TYPE_SOMEONE_LEAVE_ROOM = 1006;

    /**
     * Leaves obj null; use this form only for codes whose receivers need nothing beyond the type.
     */
    public RoomEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * obj is stored as given, with no check against the code. A payload that does not match its
     * code shows up only when a receiver casts it, as a ClassCastException.
     */
    public RoomEvent(int eventType, Object obj) {
        this.eventType = eventType;
        this.obj = obj;
    }

    /**
     * Public and mutable, so any holder of the event can read it, or overwrite it after
     * construction.
     */
    public int eventType;
    /**
     * Null unless the two-argument constructor or a caller sets it.
     */
    public Object obj;
}
