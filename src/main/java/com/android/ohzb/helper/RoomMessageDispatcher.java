/*
 * Routes room socket packets (YzMessage) to the live-room UI. Most handlers parse the packet's
 * JSON into a typed RoomPacket and tag it with the room id from getExtend1(). They then give it to
 * postPacket under a fixed integer event id. postPacket posts a RoomEvent on the default EventBus
 * only when BaseLiveActivity or BaseLiveFragment accepts the packet. The result handlers post
 * nothing and show a toast when the response code is not 1. dispatchJsonMessage handles the
 * generic envelope by unwrapping its "msg" object and switching on its type. The class holds no
 * state.
 */
package com.android.ohzb.helper;

import com.android.ohzb.base.BaseEntity.RoomResponse;
import com.android.ohzb.entity.eventbus.RoomEvent;
import com.android.ohzb.entity.im.chat.RoomUIMessageBuildHelper;
import com.android.ohzb.entity.im.room.EndLive;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.GagResult;
import com.android.ohzb.entity.im.room.GetAllOnlineMember;
import com.android.ohzb.entity.im.room.LiveStateChange;
import com.android.ohzb.entity.im.room.PushCancelGag;
import com.android.ohzb.entity.im.room.PushGetMicSuccess;
import com.android.ohzb.entity.im.room.PushGiftChange;
import com.android.ohzb.entity.im.room.PushLike;
import com.android.ohzb.entity.im.room.PushRecommendStateChange;
import com.android.ohzb.entity.im.room.PushSendGift;
import com.android.ohzb.entity.im.room.PushSomeoneBeGag;
import com.android.ohzb.entity.im.room.PushSomeoneBeKickout;
import com.android.ohzb.entity.im.room.PushSomeoneEnterRoom;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.entity.im.room.msg.TipsMsg;
import com.android.ohzb.entity.room.LeaveRoomResult;
import com.android.ohzb.entity.room.RoomPacket;
import com.android.ohzb.socket.YzMessage;
import com.android.ohzb.ui.activity.BaseLiveActivity;
import com.android.ohzb.ui.fragment.BaseLiveFragment;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class RoomMessageDispatcher {

    /**
     * Catches only JSONException from reading the envelope; the stack trace is printed and the
     * packet is dropped.
     */
    public static void dispatchMessage(YzMessage msg) {
        try {
            dispatchJsonMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void dispatchJsonMessage(YzMessage sockPacket) throws JSONException {
        // The packet's JSON must hold a "msg" object; its "type" falls back to 0 when absent,
        // which matches no case.
        JSONObject json = new JSONObject(sockPacket.getJson());
        JSONObject msgObj = json.optJSONObject("msg");
        int type = msgObj.optInt("type");
        // The packet is rewritten in place to carry only the inner msg object, so the parses below
        // and any later reader of this YzMessage see the unwrapped JSON.
        sockPacket.setJson(msgObj.toString());

        switch (type) {
            // One text packet produces two events: 4 with the UI message built from it, then 20
            // with the raw packet. Both are tagged with the room id from getExtend1().
            case 1:
                TextRoomMessage textPacket = JsonUtils.fromJson2(TextRoomMessage.class, sockPacket.getJson());
                dispatchText(textPacket, sockPacket.getExtend1());
                postPacket(20, textPacket.setFromRoomId(sockPacket.getExtend1()));
                break;
            // Tips are posted raw as event 21; any type other than 1 and 12 is ignored without a
            // log.
            case 12:
                TipsMsg tipsMsg = JsonUtils.fromJson2(TipsMsg.class, sockPacket.getJson());
                postPacket(21, tipsMsg.setFromRoomId(sockPacket.getExtend1()));
                break;

        }
    }

    /**
     * 处理文本消息
     */
    private static void dispatchText(TextRoomMessage packet, int roomId) {
        // The room id is set on the built UI message as well, so postPacket filters it the same
        // way as the raw packet.
        postPacket(4, RoomUIMessageBuildHelper.buildReceiveText(packet).setFromRoomId(roomId));
    }

    /**
     * This and the handlers below that call postPacket share one pattern: parse the JSON into the
     * handler's bean, set fromRoomId from getExtend1(), and post under a fixed event id. Packets
     * for other rooms are therefore dropped.
     */
    public static void onSomeoneEnterRoom(YzMessage sockPacket) {
        long starTime = System.currentTimeMillis();
        postPacket(9,
                JsonUtils.fromJson2(PushSomeoneEnterRoom.class,
                        sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
        long time = System.currentTimeMillis() - starTime;
    }

    public static void onGetMicSuccess(YzMessage sockPacket) {
        postPacket(1009, JsonUtils.fromJson2(PushGetMicSuccess.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }


    public static void onGiftChange(YzMessage sockPacket) {
        postPacket(10,
                JsonUtils.fromJson2(PushGiftChange.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    /**
     * 赠送礼物刷新
     */
    public static void onSendGift(YzMessage sockPacket) {
        postPacket(1010,
                JsonUtils.fromJson2(PushSendGift.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    public static void onOnlineStateUpdate(YzMessage sockPacket) {
        // The online-state (1011), room-state (1012) and room-count (24) updates all use the
        // generic RoomResponse bean and differ only by event id.
        postPacket(1011, JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    public static void onRoomStateUpdate(YzMessage sockPacket) {
        postPacket(1012, JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }


    public static void onLiveStateChange(YzMessage sockPacket) {
        postPacket(23, JsonUtils.fromJson2(LiveStateChange.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    public static void onSomeoneBeGag(YzMessage sockPacket) {
        postPacket(11,
                JsonUtils.fromJson2(PushSomeoneBeGag.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    public static void onSomeoneBeKickout(YzMessage sockPacket) {
        postPacket(12,
                JsonUtils.fromJson2(PushSomeoneBeKickout.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));

    }

    public static void onRoomCountUpdate(YzMessage sockPacket) {
        postPacket(24,
                JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    public static void onRecommendStateChange(YzMessage sockPacket) {
        postPacket(25,
                JsonUtils.fromJson2(PushRecommendStateChange.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    /**
     * 取消禁言push
     */
    public static void onCancelGag(YzMessage sockPacket) {
        postPacket(14,
                JsonUtils.fromJson2(PushCancelGag.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    /**
     * Accepts a packet and does nothing with it.
     */
    public static void onNoop(YzMessage sockPacket) {

    }

    /**
     * 结束直播
     */
    public static void onEndLive(YzMessage sockPacket) {
        postPacket(18,
                JsonUtils.fromJson2(EndLive.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    /**
     * 离开房间
     */
    public static void onLeaveRoom(YzMessage sockPacket) {
        // The leave result is posted first and then logged through its toString.
        LeaveRoomResult leaveRoomResult = JsonUtils.fromJson2(LeaveRoomResult.class, sockPacket.getJson());
        postPacket(1006, leaveRoomResult.setFromRoomId(sockPacket.getExtend1()));
        LogUtils.logWarn("离开寨吧：" + leaveRoomResult.toString());
    }

    /**
     * 进入房间
     */
    public static void onEnterRoom(YzMessage sockPacket, boolean isRoom) {
        LogUtils.logInfo("enterRoomResult...");
        // The result is parsed even when isRoom is false, but it is posted as event 1 only when
        // isRoom is true.
        EnterRoomResult enterRoomResult = JsonUtils.fromJson2(EnterRoomResult.class, sockPacket.getJson());
        if (isRoom)
            postPacket(1, enterRoomResult.setFromRoomId(sockPacket.getExtend1()));
    }

    /**
     * onBaseResultR, onBaseResultS and onBaseResultV do the same thing: they post no event and
     * only toast when the code is not 1.
     */
    public static void onBaseResultR(YzMessage sockPacket) {
        RoomResponse response = JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson());
        showResultError(response);
    }

    public static void onBaseResultS(YzMessage sockPacket) {
        RoomResponse response = JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson());
        showResultError(response);
    }

    public static void onUserInfoUpdate(YzMessage sockPacket) {
        RoomResponse response = JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson());
        // The session's diamond value is overwritten only when response, cv and cv.a are all
        // present; the toast check runs afterwards either way.
        if (response != null && response.cv != null && response.cv.a != null) {
            UserSession.getUserEntity().diamond = response.cv.a;
        }

        showResultError(response);
    }

    public static void onGagResult(YzMessage sockPacket) {
        GagResult response = JsonUtils.fromJson2(GagResult.class, sockPacket.getJson());
        // Posted straight to EventBus rather than through postPacket, so no current-room check
        // applies and no room id is set on it.
        EventBus.getDefault().post(new RoomEvent(10011, response));
        showResultError(response);
    }

    public static void onBaseResultV(YzMessage sockPacket) {
        RoomResponse response = JsonUtils.fromJson2(RoomResponse.class, sockPacket.getJson());
        showResultError(response);
    }

    public static void onAllOnlineMembers(YzMessage sockPacket) {
        postPacket(1001,
                JsonUtils.fromJson2(GetAllOnlineMember.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    public static void onPushLike(YzMessage sockPacket) {
        // The raw JSON is logged before it is parsed.
        LogUtils.logInfo("liked-->>" + sockPacket.getJson());
        postPacket(22,
                JsonUtils.fromJson2(PushLike.class, sockPacket.getJson()).setFromRoomId(sockPacket.getExtend1()));
    }

    /**
     * 发送房间内部的消息
     */
    private static void postRoomEvent(RoomEvent event) {
        // postPacket calls this, after filtering, to put room packets on the default EventBus.
        EventBus.getDefault().post(event);
    }

    // 只转发属于当前房间的消息
    private static void postPacket(int eventid, RoomPacket packet) {
        // BaseLiveActivity.isValidMsg is checked first, and BaseLiveFragment.isFromCurrentRoom is
        // consulted only when it returns false. Rejected packets are logged with their fromRoomId
        // and never posted.
        boolean isValidMsg = BaseLiveActivity.isValidMsg(packet);
        if (isValidMsg || BaseLiveFragment.isFromCurrentRoom(packet)) {
            postRoomEvent(new RoomEvent(eventid, packet));
        } else {
            LogUtils.logDebug("消息不是这个包房的消息:" + packet.fromRoomId);
        }
    }


    private static void showResultError(RoomResponse response) {
        // Code 1 counts as success and shows nothing. Any other code shows the server's msg, or
        // "操作失败" when that msg is blank.
        if (response.code != 1) {
            String tips = response.msg;
            tips = StringUtils.isBlank((CharSequence) tips) ? "操作失败" : tips;
            ToastUtil.showToast(tips);
        }
    }


}
