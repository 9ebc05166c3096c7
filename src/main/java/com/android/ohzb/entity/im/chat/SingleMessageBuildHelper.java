/*
 * Builds one-to-one chat message objects, either for messages the current user sends or from push
 * payloads the user receives. Each public factory fills a type-specific builder and then passes it
 * to build, which picks the concrete message class from the builder's message type. Sending
 * factories generate a msgid through TokenGenerator and take the sender and time from the session
 * and the local clock. Receiving factories copy the payload's msgid and sender and set the current
 * user as recipient. Most factories call setTimeState before build, which reads the latest stored
 * message with the conversation partner to decide whether the new message gets timeState 1.
 */
package com.android.ohzb.entity.im.chat;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.TokenGenerator;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleAskForGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleBlackListNotifyMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleContentMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleExpressionMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteComeIntoRoomMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteJoinRoomMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteJoinZhaiMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePrivateLiveMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleReceiveGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleReceivePraiseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleRelaShipLevelUpMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleRequestAddFriendMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSecureTipsMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.entity.im.msgpush.AcceptGift;
import com.android.ohzb.entity.im.msgpush.AddFriendOrAcceptRequestBean;
import com.android.ohzb.entity.im.msgpush.BaseSingleMsg;
import com.android.ohzb.entity.im.msgpush.BlackListNotify;
import com.android.ohzb.entity.im.msgpush.HongbaoReturn;
import com.android.ohzb.entity.im.msgpush.ReceiveCommandHongbao;
import com.android.ohzb.entity.im.msgpush.ReceiveHongbaoMessage;
import com.android.ohzb.entity.im.msgpush.ReceiveInviteUserJoinRoom;
import com.android.ohzb.entity.im.msgpush.ReceivePraise;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleExpressionMsg;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleObjMsg;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleTextMsg;
import com.android.ohzb.entity.netbean.GiftHotData;

/**
 * Holds only static factories and one constant. The shared inputs are UserSession,
 * SingleMessageDao and FriendDataManager, and they are read at call time.
 */
public class SingleMessageBuildHelper {

    /**
     * Picks the concrete message class from builder.getMsgType(). Codes outside 1–17 match no
     * case, so the method returns null. The unchecked cast to T is never verified, so a caller
     * expecting the wrong subclass gets a ClassCastException at the assignment site, not here.
     */
    public static <T extends BaseMessage> T build(BaseMessage.BaseBuilder builder) {
        // Stays null when no case matches, and that null is what the caller receives.
        SingleBaseMessage message = null;
        // Case 9 sits out of numeric order, which has no effect because every case ends in break.
        switch (builder.getMsgType()) {
            case 1:
                message = new SingleTextMessage(builder);
                break;
            case 2:
                message = new SinglePictureMessage(builder);
                break;
            case 3:
                message = new SingleVoiceMessage(builder);
                break;
            case 4:
                message = new SingleExpressionMessage(builder);
                break;
            case 5:
                message = new SingleReceiveGiftMessage(builder);
                break;
            case 6:
                message = new SingleAskForGiftMessage(builder);
                break;
            case 7:
                message = new SingleInviteComeIntoRoomMessage(builder);
                break;
            case 8:
                message = new SingleInviteJoinRoomMessage(builder);
                break;
            case 10:
                message = new SingleInviteJoinZhaiMessage(builder);
                break;
            case 11:
                message = new SingleSendGiftMessage(builder);
                break;
            case 9://红包
                message = new SingleHongBaoMessage(builder);
                break;
            case 12:
                message = new SingleRelaShipLevelUpMessage(builder);
                break;
            case 13:
                message = new SingleReceivePraiseMessage(builder);
                break;
            case 14:
                message = new SingleBlackListNotifyMessage(builder);
                break;
            case 15:
                message = new SingleRequestAddFriendMessage(builder);
                break;
            case 16:
                message = new SingleSecureTipsMessage(builder);
                break;
            case 17:
                message = new SinglePrivateLiveMessage(builder);
                break;
        }
        // T is inferred from the caller's context: in buildTextMessage the return type is
        // SingleTextMessage, so T becomes SingleTextMessage there.
        return (T) message;
    }

    /**
     * Fills the sender-side fields shared by several send paths: the session nickname, a new
     * msgid, the session uid as sender, readStatus and sendStatus of 1, and the current time.
     * Callers run it after their own chain, so any of these fields they already set are
     * overwritten here.
     */
    private static void setDefaultSendParams(SingleContentMessage.SingleContentMessageBuilder builder) {
        // createToken is called with the session uid and token, so a new token is requested for
        // every outgoing message.
        builder.nickname(UserSession.getUserEntity().nickname).msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken()))
                .fromUid(UserSession.getUid()).readStatus(1).sendStatus(1).msgTime(System
                .currentTimeMillis());
    }

    /**
     * Gap in milliseconds; 180000 ms is three minutes.
     */
    private static final long TIME_LIMIT = 180000;

    // Shows the time when there is no previous message with this user or the last one is older than TIME_LIMIT
    private static void setTimeState(String toUid, BaseMessage.BaseBuilder builder) {
        // Any exception from the DAO lookup is printed and dropped, so building never fails here,
        // and the builder keeps whatever timeState it already had.
        try {
            // The key is always the conversation partner: toUid on send paths, and the sender's
            // uid on receive paths.
            BaseMessage message = SingleMessageDao.getInstance().queryLatestMessage(toUid);
            // With no earlier message stored for this partner, the new message always gets
            // timeState 1.
            if (message == null) {
                builder.timeState(1);
            } else {
                // Worked example: with now = 1,000,000 ms the cutoff is 820,000. A last message at
                // 800,000 is older, so timeState becomes 1. A last message at 900,000 leaves
                // timeState untouched.
                if (message.getMsg_time() < System.currentTimeMillis() - TIME_LIMIT) {
                    builder.timeState(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sending path for plain text: the caller gives title and content, and setDefaultSendParams
     * fills the rest.
     */
    public static SingleTextMessage buildTextMessage(String toUid, String title, String content) {
        SingleTextMessage.SingleTextMessageBuilder builder = (SingleTextMessage.SingleTextMessageBuilder) new SingleTextMessage
                .SingleTextMessageBuilder().title(title).content(content).touid(toUid);
        setDefaultSendParams(builder);
        setTimeState(toUid, builder);
        return build(builder);
    }

    /**
     * Variant in which the caller chooses the sender uid, so setDefaultSendParams is not used. The
     * nickname, msgid, statuses and time still come from the current session and the clock.
     */
    public static SingleTextMessage buildTextMessage(String toUid, String fromUid, String title, String content) {
        SingleTextMessage.SingleTextMessageBuilder builder = (SingleTextMessage.SingleTextMessageBuilder) new SingleTextMessage
                .SingleTextMessageBuilder().title(title).content(content).touid(toUid);
        builder.nickname(UserSession.getUserEntity().nickname).msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken()))
                .fromUid(fromUid).readStatus(1).sendStatus(1).msgTime(System
                .currentTimeMillis());
        setTimeState(toUid, builder);
        return build(builder);
    }

    //接受消息方可使用，发送消息方请使用buildTextMessage
    public static SingleTextMessage buildTextMessage(ReceiveSingleTextMsg msg, long time) {
        // Receive path: the current user becomes touid, and the sender uid and nickname come from
        // msg.userinfo. The caller-supplied time is used instead of the local clock, and
        // readStatus and sendStatus are not set here.
        SingleTextMessage.SingleTextMessageBuilder builder = (SingleTextMessage.SingleTextMessageBuilder) new SingleTextMessage
                .SingleTextMessageBuilder().title(msg.title).touid(UserSession.getUid()).nickname(msg.userinfo.nickname).content(msg.content)
                .msgTime(time).msgid(msg.msgid).fromUid(msg.userinfo.uid + "");
        setTimeState(msg.userinfo.uid, builder);
        return build(builder);
    }

    //接受消息方可使用，发送消息方请使用buildTextMessage
    public static SingleTextMessage buildFriendRelashipLevelUpMessage(ReceiveSingleTextMsg msg, long time) {
        // Same field mapping as the received text message, but it uses the relationship level-up
        // builder, so build picks that message class instead.
        SingleRelaShipLevelUpMessage.SingleRelaShipLevelUpMessageBuilder builder = (SingleRelaShipLevelUpMessage
                .SingleRelaShipLevelUpMessageBuilder) new SingleRelaShipLevelUpMessage
                .SingleRelaShipLevelUpMessageBuilder().title(msg.title).touid(UserSession.getUid()).nickname(msg.userinfo.nickname)
                .content(msg.content).msgTime(time).msgid(msg.msgid).fromUid(msg.userinfo.uid + "");
        setTimeState(msg.userinfo.uid, builder);
        return build(builder);
    }

    public static SingleExpressionMessage buildExpressionMessage(ReceiveSingleExpressionMsg msg, long time) {
        // Received expression: the emoji key is the payload objkey, and the nickname comes from
        // the session user rather than the payload. readStatus is 0 here, while the send paths use
        // 1.
        SingleExpressionMessage.SingleExpressionMessageBuilder builder = (SingleExpressionMessage
                .SingleExpressionMessageBuilder) new SingleExpressionMessage
                .SingleExpressionMessageBuilder().emoji(msg.objkey).content(msg.content).touid(UserSession.getUid()).nickname(UserSession.getUserEntity()
                .nickname).msgid(msg.msgid).fromUid(msg.userinfo.uid)
                .readStatus(0).sendStatus(1).msgTime(time);
        setTimeState(msg.userinfo.uid, builder);
        return build(builder);
    }

    /**
     * Sending expression: the caller gives the emoji key and the text, and setDefaultSendParams
     * supplies sender, msgid, statuses and time.
     */
    public static SingleExpressionMessage buildExpressionMessage(String toUid, String content, String emoji) {
        SingleExpressionMessage.SingleExpressionMessageBuilder builder = (SingleExpressionMessage.SingleExpressionMessageBuilder) new
                SingleExpressionMessage.SingleExpressionMessageBuilder().emoji(emoji).content(content).touid(toUid);
        setDefaultSendParams(builder);
        setTimeState(toUid, builder);
        return build(builder);
    }

    public static SinglePictureMessage buildPictureMessage(String toUid, String path) {
        // Sending picture: thumbnailPath and objectpath are both set to the same caller-supplied
        // path.
        SinglePictureMessage.SinglePictureMessageBuilder builder = (SinglePictureMessage.SinglePictureMessageBuilder) new
                SinglePictureMessage.SinglePictureMessageBuilder().thumbnailPath
                (path).objectpath(path).touid(toUid);
        setDefaultSendParams(builder);
        setTimeState(toUid, builder);
        return build(builder);
    }

    //接收消息方可使用，发送消息方请使用上面方法
    public static SinglePictureMessage buildPictureMessage(ReceiveSingleObjMsg msg, long time) {
        // Received picture: the full and thumbnail URLs are both derived from objkey through
        // UiUtils, and the key itself is kept in objKey. state is set to 256, which the sending
        // overload does not set.
        SinglePictureMessage.SinglePictureMessageBuilder builder = (SinglePictureMessage.SinglePictureMessageBuilder) new
                SinglePictureMessage.SinglePictureMessageBuilder().objKey(msg.objkey).objectpath(UiUtils.getChatImageUrl(msg.objkey)).thumbnailPath
                (UiUtils.getMiniChatImageUrl(msg.objkey)).state(256)
                .content(msg.content).touid(UserSession.getUid()).fromUid(msg.userinfo.uid).msgid(msg.msgid).msgTime(time);
        setTimeState(msg.userinfo.uid, builder);
        return build(builder);
    }

    /**
     * Sending voice: the chain sets msgTime and fromUid, but setDefaultSendParams runs afterwards
     * and sets both again, so its clock reading becomes the final msgTime.
     */
    public static SingleVoiceMessage buildVoiceMessage(String toUid, String path, int duration) {
        SingleVoiceMessage.SingleVoiceMessageBuilder builder = (SingleVoiceMessage.SingleVoiceMessageBuilder) new SingleVoiceMessage
                .SingleVoiceMessageBuilder().duration(duration).thumbnailPath("file:///android_asset/gf_chat_voice_from.gif")
                .objectpath(path).touid(toUid).msgTime(System.currentTimeMillis()).fromUid(UserSession.getUid());
        setDefaultSendParams(builder);
        setTimeState(toUid, builder);
        return build(builder);
    }

    //接收方法，发送方请调用上面
    public static SingleVoiceMessage buildVoiceMessage(ReceiveSingleObjMsg msg, long time) {
        // Received voice: objectpath is a local file named objkey plus ".speex" in the AppDirs
        // audio temp directory. For example, objkey "abc" gives a path ending in abc.speex. The
        // thumbnail is a different bundled asset from the one used on sending.
        SingleVoiceMessage.SingleVoiceMessageBuilder builder = (SingleVoiceMessage.SingleVoiceMessageBuilder) new
                SingleVoiceMessage.SingleVoiceMessageBuilder().duration(msg.duration).objKey(msg.objkey).state(256)
                .thumbnailPath("file:///android_asset/gf_chat_voice_to.gif").objectpath(AppDirs
                        .getPubFilePath(AppDirs.PubDirType.PUB_DIR_MSG_AUDIO_TEMP, msg.objkey + ".speex")).touid
                (UserSession.getUid()).msgid(msg.msgid).fromUid(msg.userinfo.uid)
                .msgTime(time);
        setTimeState(msg.userinfo.uid, builder);
        return build(builder);
    }

    @Deprecated
    public static SingleReceiveGiftMessage buildReceiveGiftMessage(String giftName, int num, int charm, String icon, String content) {
        // No touid is set and setTimeState is not called, so both fields keep the builder's
        // defaults.
        SingleReceiveGiftMessage.SingleReceiveGiftMessageBuilder builder = (SingleReceiveGiftMessage
                .SingleReceiveGiftMessageBuilder) new SingleReceiveGiftMessage
                .SingleReceiveGiftMessageBuilder().charm(charm).num(num).giftName(giftName).icon(icon).content(content).fromUid("1234")
                .msgTime(System.currentTimeMillis()).msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken()))
                .readStatus(1).sendStatus(1);
        return build(builder);
    }

    @Deprecated
    public static SingleAskForGiftMessage buildAskForGiftMessage(String toUid, GiftHotData.DataEntity entity, int num) {
        // Integer.parseInt throws NumberFormatException if entity.charm is not a decimal integer.
        // No msgid is set and setTimeState is not called here.
        SingleAskForGiftMessage.SingleAskForGiftMessageBuilder builder = (SingleAskForGiftMessage.SingleAskForGiftMessageBuilder) new
                SingleAskForGiftMessage.SingleAskForGiftMessageBuilder().charm(Integer.parseInt(entity.charm)).num(num)
                .giftName(entity.name).icon(entity.resource).content("test content").toUid(toUid).fromUid(UserSession.getUid
                        ()).msgTime(System.currentTimeMillis())
                .readStatus(1).sendStatus(1);
        return build(builder);
    }

    public static SingleSendGiftMessage buildSendGiftMessage(String toUid, String nickname, int sex, GiftHotData.DataEntity entity, int num) {
        // Sending gift: fields are set inline instead of through setDefaultSendParams, so nickname
        // and sex come from the arguments rather than the session. The content is a fixed text
        // with the gift name inserted. Integer.parseInt fails on a non-numeric charm.
        SingleSendGiftMessage.SingleSendGiftMessageBuilder builder = (SingleSendGiftMessage.SingleSendGiftMessageBuilder) new
                SingleSendGiftMessage.SingleSendGiftMessageBuilder().giftId(entity.gid).nickname(nickname).charm(Integer.parseInt(entity.charm))
                .num(num).giftName(entity.name).sex(sex).icon(entity.resource).content("送你" + entity.name + ".喜欢吗？").toUid(toUid)
                .fromUid(UserSession.getUid()).msgTime(System.currentTimeMillis())
                .readStatus(1).sendStatus(1).msgid(TokenGenerator.createToken(UserSession
                        .getUid(), UserSession.getToken()));
        setTimeState(toUid, builder);
        return build(builder);
    }

    public static SingleSendGiftMessage buildSendGiftMessage(AcceptGift gift, long time) {
        // Received gift: the sender's nickname and sex come from gift.userinfo, gift details come
        // from the payload, and readStatus and sendStatus are not set.
        SingleSendGiftMessage.SingleSendGiftMessageBuilder builder = (SingleSendGiftMessage.SingleSendGiftMessageBuilder) new
                SingleSendGiftMessage.SingleSendGiftMessageBuilder().giftId(gift.giftid).nickname(gift.userinfo.nickname)
                .charm(gift.charm).num(gift.num).giftName(gift.giftname).sex(gift.userinfo.sex).icon(gift.icon).content(gift.content)
                .toUid(UserSession.getUid()).fromUid(gift.userinfo.uid).msgid(gift.msgid)
                .msgTime(time);
        setTimeState(gift.userinfo.uid, builder);
        return build(builder);
    }

    @Deprecated
    public static SingleInviteJoinRoomMessage buildInviteJoinRoomMessage(int barId, String toUid, String name, String content, String icon) {
        // barId, name, content and icon pass through unchanged. The sender-side fields are set
        // inline, with both statuses at 1 and a generated msgid.
        SingleInviteJoinRoomMessage.SingleInviteJoinRoomMessageBuilder builder = (SingleInviteJoinRoomMessage
                .SingleInviteJoinRoomMessageBuilder) new SingleInviteJoinRoomMessage
                .SingleInviteJoinRoomMessageBuilder().barId(barId).toUid(toUid).name(name).content(content)
                .icon(icon).fromUid(UserSession.getUid()).msgTime(System
                        .currentTimeMillis()).sendStatus(1).readStatus(1)
                .msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken()));
        setTimeState(toUid, builder);
        return build(builder);
    }

    //接收方使用此方法，推送专用
    public static SingleInviteJoinRoomMessage buildInviteJoinRoomMessage(ReceiveInviteUserJoinRoom room, long time) {
        // Room id, name and face image come from room.room, while content ignores the payload and
        // uses the R.string.invite_join_room text from the application context.
        SingleInviteJoinRoomMessage.SingleInviteJoinRoomMessageBuilder builder = (SingleInviteJoinRoomMessage
                .SingleInviteJoinRoomMessageBuilder) new SingleInviteJoinRoomMessage
                .SingleInviteJoinRoomMessageBuilder().barId(room.room.roomId).toUid(UserSession.getUid()).name(room.room.roomName).content(YzApplication
                .appContext.getString(R.string.invite_join_room))
                .icon(room.room.faceimg).fromUid(room.userinfo.uid).msgTime(time).msgid(room.msgid);
        setTimeState(room.userinfo.uid, builder);
        return build(builder);
    }

    /**
     * Sending counterpart that takes raw room fields, with both statuses at 1 and a generated
     * msgid as on the other send paths.
     */
    public static SingleInviteComeIntoRoomMessage buildInviteToRoomMessage(int barId, String toUid, String name, String content, String icon) {
        SingleInviteComeIntoRoomMessage.SingleInviteComeIntoRoomMessageBuilder builder = (SingleInviteComeIntoRoomMessage
                .SingleInviteComeIntoRoomMessageBuilder) new SingleInviteComeIntoRoomMessage
                .SingleInviteComeIntoRoomMessageBuilder().barId(barId).toUid(toUid).name(name).content(content).icon(icon)
                .fromUid(UserSession.getUid()).msgTime(System.currentTimeMillis()).sendStatus(1)
                .readStatus(1)
                .msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken()));
        setTimeState(toUid, builder);
        return build(builder);
    }

    //接收方专用
    public static SingleInviteComeIntoRoomMessage buildInviteToRoomMessage(ReceiveInviteUserJoinRoom room, long time) {
        // Unlike the other receive methods, msgTime here is the local clock at build time, and the
        // time parameter is not read. Content is taken from room.content.
        SingleInviteComeIntoRoomMessage.SingleInviteComeIntoRoomMessageBuilder builder = (SingleInviteComeIntoRoomMessage
                .SingleInviteComeIntoRoomMessageBuilder) new SingleInviteComeIntoRoomMessage
                .SingleInviteComeIntoRoomMessageBuilder().barId(room.room.roomId).toUid(UserSession.getUid()).name
                (room.room.roomName).content(room.content)
                .icon(room.room.faceimg).fromUid(room.userinfo.uid).msgTime(System.currentTimeMillis()).msgid(room.msgid);
        setTimeState(room.userinfo.uid, builder);
        return build(builder);
    }

    public static SingleInviteJoinZhaiMessage buildInviteJoinZhaiMessage(int barId, String toUid, String name, String content, String icon) {
        // The content argument is not read; the text always comes from R.string.invite_join_zhai.
        // No status flags are set on this path.
        SingleInviteJoinZhaiMessage.SingleInviteJoinZhaiMessageBuilder builder = (SingleInviteJoinZhaiMessage
                .SingleInviteJoinZhaiMessageBuilder) new SingleInviteJoinZhaiMessage
                .SingleInviteJoinZhaiMessageBuilder().barId(barId).toUid(toUid).name(name).content(YzApplication.appContext.getString(R.string
                .invite_join_zhai))
                .icon(icon).fromUid(UserSession.getUid()).msgTime(System.currentTimeMillis()).msgid(TokenGenerator.createToken(UserSession.getUid
                        (), UserSession.getToken()));
        setTimeState(toUid, builder);
        return build(builder);
    }

    public static SingleHongBaoMessage buildHongBaoMessage(String toUid, int coin, String content, int type) {
        // Sending red packet: the caller's text is stored both as content and as command. The
        // nickname is the display name FriendDataManager holds for toUid, looked up at build time.
        SingleHongBaoMessage.SingleHongBaoMessageBuilder builder = (SingleHongBaoMessage.SingleHongBaoMessageBuilder) new
                SingleHongBaoMessage.SingleHongBaoMessageBuilder().coin(coin).content(content).command
                (content).nickname(FriendDataManager.getInstance().findFriendByUid(toUid).getDisplayName())
                .type(type).touid(toUid).msgTime(System.currentTimeMillis())
                .fromUid(UserSession.getUid()).msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken()));
        setTimeState(toUid, builder);
        return build(builder);
    }

    public static SingleHongBaoMessage buildHongBaoMessage(ReceiveHongbaoMessage message, long time) {
        // Received red packet: bId comes from message.bid, coin from message.num and command from
        // message.pwd. The nickname is the friend display name for the sender, not a field of the
        // payload.
        SingleHongBaoMessage.SingleHongBaoMessageBuilder builder = (SingleHongBaoMessage.SingleHongBaoMessageBuilder) new
                SingleHongBaoMessage.SingleHongBaoMessageBuilder().bId(message.bid).coin(message.num).content(message.content).command(message.pwd)
                .nickname(FriendDataManager.getInstance().findFriendByUid(message.userinfo.uid).getDisplayName()).type(message.type)
                .touid(UserSession.getUid()).msgTime(time).fromUid(message.userinfo.uid).readStatus(0)
                .sendStatus(1).msgid(message.msgid);
        setTimeState(message.userinfo.uid, builder);
        return build(builder);
    }

    public static SingleHongBaoMessage buildGrabbedHongBaoMessage(ReceiveCommandHongbao hongbao, long time) {
        // Same mapping as a received red packet, but type and state are fixed at 4 and 1 instead
        // of being copied from the payload.
        SingleHongBaoMessage.SingleHongBaoMessageBuilder builder = (SingleHongBaoMessage.SingleHongBaoMessageBuilder) new
                SingleHongBaoMessage.SingleHongBaoMessageBuilder().bId(hongbao.bid).coin(hongbao.num).content(hongbao.content).command(hongbao
                        .pwd).nickname(FriendDataManager.getInstance().findFriendByUid(hongbao.userinfo.uid).getDisplayName())
                .type(4).state(1).touid(UserSession.getUid()).msgTime(time)
                .fromUid(hongbao.userinfo.uid).readStatus(0)
                .sendStatus(1).msgid(hongbao.msgid);
        setTimeState(hongbao.userinfo.uid, builder);
        return build(builder);
    }

    public static SingleHongBaoMessage buildHongBaoGrabbedMessage(HongbaoReturn hr, long time) {
        // Same mapping taken from a HongbaoReturn, with type fixed at 3 and state at 2.
        SingleHongBaoMessage.SingleHongBaoMessageBuilder builder = (SingleHongBaoMessage.SingleHongBaoMessageBuilder) new
                SingleHongBaoMessage.SingleHongBaoMessageBuilder().bId(hr.bid).coin(hr.num).content(hr.content).command(hr.pwd)
                .nickname(FriendDataManager.getInstance().findFriendByUid(hr.userinfo.uid).getDisplayName())
                .type(3).state(2).touid(UserSession.getUid()).msgTime(time)
                .fromUid(hr.userinfo.uid).readStatus(0)
                .sendStatus(1).msgid(hr.msgid);
        setTimeState(hr.userinfo.uid, builder);
        return build(builder);
    }

    public static SingleReceivePraiseMessage buildReceivePraiseMessage(ReceivePraise praise, long time) {
        // Sender, nickname, title and content come from the payload. No touid is set and
        // setTimeState is not called, so both stay at the builder's defaults.
        SingleReceivePraiseMessage.SingleReceivePraiseMessageBuilder builder = (SingleReceivePraiseMessage.SingleReceivePraiseMessageBuilder)
                new SingleReceivePraiseMessage.SingleReceivePraiseMessageBuilder().isFriend(praise.isFriend).title(praise.title).nickname
                        (praise.userinfo.nickname).content(praise.content).fromUid(praise.userinfo.uid).msgid(praise
                        .msgid).msgTime(time);
        return build(builder);
    }

    public static SingleBlackListNotifyMessage buildBlackListNotifyMessage(BlackListNotify notify, long time) {
        // The time parameter is not read; msgTime is the local clock. type is fixed at 0, and
        // setTimeState is not called.
        SingleBlackListNotifyMessage.SingleBlackListNotifyMessageBuilder builder = (SingleBlackListNotifyMessage
                .SingleBlackListNotifyMessageBuilder) new SingleBlackListNotifyMessage
                .SingleBlackListNotifyMessageBuilder().isFriend(notify.isFriend).title(notify.title).type(0).content(notify.content)
                .fromUid(notify.userinfo.uid).msgid(notify.msgid).msgTime(System.currentTimeMillis());
        return build(builder);
    }

    /**
     * Builds a notice on the current user's side. A type of 0 selects the first fixed text, and
     * any other value selects the second; nickname is inserted into either one.
     */
    public static SingleBlackListNotifyMessage buildBlackListNotifyMessage(String nickname, int type) {
        String content;
        if (type == 0) {
            content = nickname + "已被拉黑，将不再接收TA的消息。如需聊天，请先取消拉黑";
        } else {
            content = "已取消拉黑" + nickname + "， 可以正常聊天啦！";
        }
        // msgid is generated and the session uid is the sender, as on the send paths, but no
        // status flags or time state are set.
        SingleBlackListNotifyMessage.SingleBlackListNotifyMessageBuilder builder = (SingleBlackListNotifyMessage
                .SingleBlackListNotifyMessageBuilder) new SingleBlackListNotifyMessage
                .SingleBlackListNotifyMessageBuilder().type(type).nickname(nickname)
                .content(content).fromUid(UserSession.getUid()).msgid(TokenGenerator.createToken(UserSession.getUid(),
                        UserSession.getToken())).msgTime(System.currentTimeMillis());
        return build(builder);
    }

    public static SingleRequestAddFriendMessage buildRequestAddFriendMessage(AddFriendOrAcceptRequestBean bean, long time) {
        // Profile fields (setId, sex, age, constellation, face) come from bean.userinfo, and the
        // msgid comes through getMsgid(). msgTime is the local clock, and the time parameter is
        // not read.
        SingleRequestAddFriendMessage.SingleRequestAddFriendMessageBuilder builder = (SingleRequestAddFriendMessage
                .SingleRequestAddFriendMessageBuilder) new SingleRequestAddFriendMessage.SingleRequestAddFriendMessageBuilder()
                .setid(bean.userinfo.setId).content(bean.content).nickname(bean.userinfo.nickname).touid(UserSession.getUid())
                .sex(bean.userinfo.sex).age(bean.userinfo.age).constellation(bean.userinfo.constellation).face(bean.userinfo.face)
                .msgid(bean.getMsgid()).msgTime(System.currentTimeMillis()).fromUid(bean.userinfo.uid);
        return build(builder);
    }

    public static SingleSecureTipsMessage buildSecureTipsMessage() {
        // Takes no input: content is the R.string.secure_tips text and the sender is the current
        // user. No msgid, recipient or time state is set.
        SingleSecureTipsMessage.SingleSecureTipsMessageBuilder builder = (SingleSecureTipsMessage.SingleSecureTipsMessageBuilder) new
                SingleSecureTipsMessage.SingleSecureTipsMessageBuilder()
                .content(YzApplication.appContext.getResources().getString(R.string.secure_tips))
                .fromUid(UserSession.getUid());
        return build(builder);
    }

    public static SinglePrivateLiveMessage buildPrivateLiveMessage(String msgid, String title, String content, String roomId, String roomKey,
                                                                   BaseSingleMsg.UserinfoEntity entity) {
        // The caller passes the msgid and the sender's profile entity, and the current user is the
        // recipient. The time is the local clock, and setTimeState is not applied.
        SinglePrivateLiveMessage.SinglePrivateLiveMessageBuilder builder = (SinglePrivateLiveMessage.SinglePrivateLiveMessageBuilder) new
                SinglePrivateLiveMessage.SinglePrivateLiveMessageBuilder()
                .title(title).roomId(roomId).roomKey(roomKey).content(content).touid(UserSession.getUid()).nickname(entity.nickname).face(entity
                        .face).sex(entity.sex).age(entity.age).constellation(entity.constellation)
                .fromUid(entity.uid).msgTime(System.currentTimeMillis()).msgid(msgid);
        return build(builder);
    }
}
