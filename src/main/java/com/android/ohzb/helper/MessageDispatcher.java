/*
 * Routes incoming socket messages to handlers by command id, with one entry point per message
 * family: notices, business pushes and direct chat messages. The caller picks the family, and the
 * same id can mean different things in each; for example, 2012 goes to a level change in
 * dispatchNoticeMessage but to a room invitation in dispatchAnchorMessage. Business pushes are
 * parsed with JsonUtils, then stored through DAO singletons, added to the recent-chat list,
 * acknowledged through PushAckHelper or posted on the default EventBus. Ids not listed in a switch
 * are dropped silently.
 */
package com.android.ohzb.helper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.dao.AnchorRecommendDao;
import com.android.ohzb.dao.GfMsgDao;
import com.android.ohzb.dao.NotifyDao;
import com.android.ohzb.entity.SystemNotificationMsgEntity;
import com.android.ohzb.entity.eventbus.OnAnchorReconmmendEnvent;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.im.msgpush.BroadcastBean;
import com.android.ohzb.entity.im.msgpush.RechargeSuccessMsg;
import com.android.ohzb.entity.im.msgpush.YzGfMsg;
import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;
import com.android.ohzb.entity.im.msgpush.YzReconmmendAnchorMsg;
import com.android.ohzb.helper.notification.SystemNotifierInstance;
import com.android.ohzb.socket.YzMessage;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.UserSession;

import de.greenrobot.event.EventBus;

/**
 * 消息分发器
 */
public class MessageDispatcher {

    private static MessageDispatcher instance;

    /**
     * Lazy creation is synchronized, so concurrent first calls still share one dispatcher, and the
     * private constructor keeps other code from making more.
     */
    public static synchronized MessageDispatcher getInstance() {
        if (null == instance) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    private MessageDispatcher() {
    }

    /**
     * 通知消息分发 好友等相关
     **/
    public void dispatchNoticeMessage(YzMessage message) {
        // Each handler gets the raw JSON and the message timer, and an unknown id falls through
        // with no effect.
        switch (message.getCid()) {
            /** 接收到添加好友申请 */
            case 2010:
                FriendNoticeHelper.addFriendFromRequest(message.getJson(),
                        message.getTimer());
                break;
            /** 否接受好友申请 */
            case 2011:

                FriendNoticeHelper.acceptFriendRequest(message.getJson(),
                        message.getTimer());
                break;
            /** 贵族等级变更 */
            case 2012:
                FriendNoticeHelper.friendLevelUp(message.getJson(),
                        message.getTimer());
                break;
            /** 通讯录中好友加入 */
            case 2015:
                FriendNoticeHelper.addContactFriend(message.getJson(),
                        message.getTimer());
                break;
            /** 批量通知 */
            case 2016:
                // This is the only notice case that ignores both the payload and the timer.
                FriendNoticeHelper.clearNotices();
                break;
            /** 新的礼物消息 */
            case 2032:
                FriendNoticeHelper.pushGiftNews(message.getJson(),
                        message.getTimer());
                break;
        }
    }

    /**
     * 业务消息分发
     */
    public void dispatchBusinessMessage(YzMessage message) {
        // Ids here are independent of the other dispatchers, so 2034 means a mailbox notice here
        // but a room invite in dispatchAnchorMessage.
        switch (message.getCid()) {
            case 2031://主播发布群发信息以后回复的消息推送
                // The result of saveMessage gates everything after it: when it returns false,
                // nothing is parsed, listed or acknowledged.
                if (GfMsgDao.getInstance().saveMessage(message.getJson(),
                        message.getTimer())) {
                    YzGfMsg gfMsg = JsonUtils.fromJson2(YzGfMsg.class,
                            message.getJson());

                    // pushInfo goes to the recent-chat list before any null check, and the check
                    // below only guards the acknowledgement.
                    RecentChatManager.getInstance().addAnchorPush(
                            gfMsg.pushInfo, message.getTimer());
                    if (gfMsg.pushInfo != null
                            && gfMsg.pushInfo.pushid != null) {

                        // This is acknowledged with type 1, but PushAckHelper records an id as
                        // reported only for type 2, so this path leaves no local mark and the same
                        // id can be reported again.
                        PushAckHelper.getInstance().reportPush(
                                gfMsg.pushInfo.pushid, 1);
                    }
                }
                break;
            case 2033://消息推送
                // The parsed entity goes straight to the system notifier with the application
                // context, and nothing is stored.
                SystemNotificationMsgEntity entity = JsonUtils.fromJson2(
                        SystemNotificationMsgEntity.class, message.getJson());
                SystemNotifierInstance.getInstance(YzApplication.appContext).notifySystemMessage(
                        entity);
                break;
            case 2034://邮箱形式的通知
                // The payload is parsed before saving because the save needs its msgid to identify
                // the notice.
                YzNotifyMsg notify = JsonUtils.fromJson2(YzNotifyMsg.class,
                        message.getJson());
                if (NotifyDao.getInstance().saveNotify(message.getJson(),
                        message.getTimer(), notify.msgid)) {
                    // The entry's topTime is set to the message timer, the same time passed to
                    // addAnchorPush below.
                    notify.pushInfo.topTime = message.getTimer();
                    RecentChatManager.getInstance().addAnchorPush(
                            notify.pushInfo, message.getTimer());
                }
                break;
            case 2035:
                YzReconmmendAnchorMsg reconmmendAnchorMsg = JsonUtils.fromJson2(YzReconmmendAnchorMsg.class,
                        message.getJson());
                // A payload that does not parse to an object is skipped entirely, before anything
                // is saved.
                if (reconmmendAnchorMsg == null)
                    break;
                // The save result is not checked, so the entry joins the recent-chat list whatever
                // saveMessage returns.
                AnchorRecommendDao.getInstance().saveMessage(message.getJson(),
                        message.getTimer());
                RecentChatManager.getInstance().addAnchorPush(
                        reconmmendAnchorMsg.getPushInfo(), message.getTimer());
                break;
            case 3000:
                // 用户充值成功后收到推送
                RechargeSuccessMsg rechargeSuccessMsg = JsonUtils.fromJson2(RechargeSuccessMsg.class,
                        message.getJson());

                // The cached diamond count is overwritten with the pushed value, not added to. The
                // session is saved before the event is posted, so subscribers reading UserSession
                // see the new balance.
                UserSession.getUserEntity().diamond = rechargeSuccessMsg.cv.diamond;
                UserSession.saveAccountSet();
                EventBus.getDefault().post(new UpdateAccountEvent(600));
                break;
            case 4000://全站广播
                BroadcastBean broadcastBean = JsonUtils.fromJson2(BroadcastBean.class,
                        message.getJson());
                // The parsed bean itself is posted, so subscribers receive it by its BroadcastBean
                // type.
                EventBus.getDefault().post(broadcastBean);
                break;
            case 5000:
                LogUtils.logPair("-------RECONMMEND_ANCHOR_NOITFY--------", message.toString());
                // The JSON is passed on unparsed, so subscribers to this event must decode it
                // themselves.
                EventBus.getDefault().post(new OnAnchorReconmmendEnvent(message.getJson()));
                break;
        }
    }

    /**
     * 主播信息分发
     */
    public void dispatchAnchorMessage(YzMessage message) {
        // Id 2005 carries the chat content type in extend1 instead of in the id, while every other
        // id is matched directly in the else branch.
        if (2005 == message.getCid()) {
            switch (message.getExtend1()) {
                case 2001:
                    SingleMessageReceiver.receiveTextMessage(message.getJson(),
                            message.getTimer());
                    break;
                case 2002:
                    SingleMessageReceiver.receivePictureMessage(
                            message.getJson(), message.getTimer());
                    break;
                case 2003:
                    SingleMessageReceiver.receiveExpressionMessage(
                            message.getJson(), message.getTimer());

                    break;
                case 2004:
                    SingleMessageReceiver.receiveVoiceMessage(message.getJson(),
                            message.getTimer());
                    break;
            }
        } else {
            // Ids not listed here, and unknown extend1 values under 2005, are ignored.
            switch (message.getCid()) {
                case 2006:
                    SingleMessageReceiver.receiveBlackListNotify(
                            message.getJson(), message.getTimer());
                    break;
                case 2012:
                    SingleMessageReceiver.receiveInviteToRoom(message.getJson(),
                            message.getTimer());
                    break;
                case 2017:
                    SingleMessageReceiver.receiveGiftMessage(message.getJson(),
                            message.getTimer());
                    break;
                case 2019:
                    SingleMessageReceiver.receivePraise(message.getJson(),
                            message.getTimer());
                    break;
                case 2020:
                    SingleMessageReceiver.receiveHongbaoMessage(
                            message.getJson(), message.getTimer());
                    break;
                case 2021:
                    SingleMessageReceiver.receiveGrabbedHongbao(
                            message.getJson(), message.getTimer());
                    break;
                case 2023:
                    SingleMessageReceiver.receiveHongbaoReturn(
                            message.getJson(), message.getTimer());
                    break;
                case 2034:
                    SingleMessageReceiver.receiveInviteJoinRoom(
                            message.getJson(), message.getTimer());
                    break;
                case 2036:
                    SingleMessageReceiver.receivePrivateLive(
                            message.getJson(), message.getTimer());
                    break;
            }
        }

    }
}
