/*
 * Turns outgoing user input and incoming room push payloads into room UI message objects. Each
 * public method fills a type-specific builder and hands it to build. build finds the concrete
 * class from the builder's message type and calls that class's builder constructor by reflection,
 * caching constructors in a shared map. Receive paths use two private helpers that copy the
 * sender's name, ids and a device timestamp onto the builder. build returns null when the type has
 * no class, the constructor is missing or construction fails, so callers must handle null.
 */
package com.android.ohzb.entity.im.chat;

import android.text.SpannableString;

import com.android.ohzb.base.BaseEntity.UserInfo;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomActionMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomBeBanMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomBeKickOutMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomContentBaseMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomGrabHongBaoBaseMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomGrabbedHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomHongBaoGrabbedMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomHongbaoGrabbedEmptyMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiCommandHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiExpressionMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiPictureMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiTextMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiTipsMessage;
import com.android.ohzb.entity.im.room.GettingHongbaoResult;
import com.android.ohzb.entity.im.room.PushSomeoneBeGag;
import com.android.ohzb.entity.im.room.PushSomeoneBeKickout;
import com.android.ohzb.entity.im.room.msg.CommandHongbaoRoomMessage;
import com.android.ohzb.entity.im.room.msg.EmojiRoomMessage;
import com.android.ohzb.entity.im.room.msg.HongbaoBeGotEmptyRoomMessage;
import com.android.ohzb.entity.im.room.msg.HongbaoBeGotRoomMessage;
import com.android.ohzb.entity.im.room.msg.PicRoomMessage;
import com.android.ohzb.entity.im.room.msg.RandomHongbaoRoomMessage;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TokenGenerator;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomUIMessageBuildHelper {

    /**
     * Caches the builder constructor per message class so reflection lookup runs once per class;
     * if two threads miss at once, both look up and store the same constructor.
     */
    private static Map<Class,Constructor> constructorMap = new ConcurrentHashMap<>();

    public static <T extends BaseMessage> T build(BaseMessage.BaseBuilder builder){
        // getClassByType maps the builder's msgType to a UI message class; an unmapped type gives
        // null, and the method skips straight to returning null.
        Class baseClz = RoomUIBaseMessage.getClassByType(builder.getMsgType());
        T result = null;
        if(baseClz != null){
            Constructor constructor = constructorMap.get(baseClz);
            if(constructor == null){
                try {
                    // Needs a public constructor taking exactly BaseMessage.BaseBuilder, since
                    // getConstructor finds only public ones; if it is missing, the error is
                    // logged, nothing is cached and null is returned.
                    constructor = baseClz.getConstructor(BaseMessage.BaseBuilder.class);
                    constructorMap.put(baseClz,constructor);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return result;
                }
            }
            try {
                // Errors thrown inside the constructor arrive wrapped in InvocationTargetException
                // and are logged, leaving result null. The cast to T is unchecked, so a mapped
                // class that differs from the caller's expected type fails only at the caller's
                // assignment.
                result = (T) constructor.newInstance(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Sets only the text and target uid; unlike buildSendPicture, no sender fields or time are
     * stamped here.
     */
    public static RoomUiTextMessage buildSendText(String toUid,String text){
        return build(new RoomUiTextMessage.RoomTextMessageBuilder()
                .msg(text).toUid(toUid));
    }

    public static RoomUiTextMessage buildReceiveText(TextRoomMessage textRoomMessage){
        // The cast restores the concrete builder type after setters inherited from a parent
        // builder in the chain.
        RoomUiTextMessage.RoomTextMessageBuilder builder = (RoomUiTextMessage.RoomTextMessageBuilder) new RoomUiTextMessage.RoomTextMessageBuilder()
                .msg(textRoomMessage.msg).toNickname(textRoomMessage.toNickName)
                .toUid(String.valueOf(textRoomMessage.toUid)).sex(textRoomMessage.sex);
        // Sender nickname, face, message id, sender uid and device time come from the payload
        // through the shared helper.
        setReceiveContentMessageParams(builder,textRoomMessage);
        return build(builder);
    }

    public static RoomUiExpressionMessage buildSendExpression(int emojiId){
        // An outgoing expression carries only the emoji id; the path is set only on received
        // expressions.
        return build(new RoomUiExpressionMessage.RoomExpressionMessageBuilder().emjoId(emojiId));
    }

    public static RoomUiExpressionMessage buildReceiveExpression(EmojiRoomMessage emojiRoomMessage){
        RoomUiExpressionMessage.RoomExpressionMessageBuilder builder = (RoomUiExpressionMessage.RoomExpressionMessageBuilder) new RoomUiExpressionMessage.RoomExpressionMessageBuilder()
                .emjoId(emojiRoomMessage.emojiId).path(emojiRoomMessage.path)
                .toUid(String.valueOf(emojiRoomMessage.toUid)).sex(emojiRoomMessage.sex);
        setReceiveContentMessageParams(builder,emojiRoomMessage);
        return build(builder);
    }

    /**
     * Builds an outgoing action aimed at toUid with the given action id.
     */
    public static RoomActionMessage buildSendAction(String toUid,int actionId){
        return build(new RoomActionMessage.RoomActionMessageBuilder().actionId(actionId).toUid(toUid));
    }

    public static RoomUiPictureMessage buildSendPicture(String toUid,String path){
        // Uses one local path for both small and big picture and stamps the session user's face,
        // nickname and uid plus the current time.
        return build((RoomUiPictureMessage.RoomPictureMessageBuilder)new RoomUiPictureMessage.RoomPictureMessageBuilder().toUid(toUid)
                .smallPicPath(path).bigPicPath(path).face(UserSession.getUserEntity().face)
                .nickname(UserSession.getUserEntity().nickname).fromUid(UserSession.getUid())
                .msgTime(System.currentTimeMillis()));
    }

    public static RoomUiPictureMessage buildReceivePicture(PicRoomMessage picRoomMessage){
        // state is 4096 when read equals 1 and 256 for any other value, e.g. read=0 gives 256;
        // both image URLs are derived from the same key through UiUtils.
        RoomUiPictureMessage.RoomPictureMessageBuilder builder = (RoomUiPictureMessage.RoomPictureMessageBuilder) new RoomUiPictureMessage.RoomPictureMessageBuilder().key(picRoomMessage.key)
                .state(picRoomMessage.read == 1?4096:256).smallPicPath(UiUtils.getMiniChatImageUrl(picRoomMessage.key))
                .bigPicPath(UiUtils.getChatImageUrl(picRoomMessage.key)).toUid(String.valueOf(picRoomMessage.toUid)).sex(picRoomMessage.sex);
        setReceiveContentMessageParams(builder,picRoomMessage);
        return build(builder);
    }

    /**
     * An outgoing random hongbao takes its count, coin amount and comment; no target uid is set.
     */
    public static RoomUiHongBaoMessage buildSendHongBao(int count,float coin,String comment){
        return build(new RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder().num(count)
                .coin(coin).msg(comment));
    }

    public static RoomUiHongBaoMessage buildReceiveHongBao(RandomHongbaoRoomMessage randomHongbaoRoomMessage){
        // The payload's grabed value becomes the builder state, and the numeric bId is turned into
        // a string.
        RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder builder = (RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder) new RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder().bId(String.valueOf(randomHongbaoRoomMessage.bId))
                .state(randomHongbaoRoomMessage.grabed).msg(randomHongbaoRoomMessage.msg).sex(randomHongbaoRoomMessage.sex);
        setReceiveContentMessageParams(builder,randomHongbaoRoomMessage);
        return build(builder);
    }

    public static RoomUiCommandHongBaoMessage buildReceiveCommandHongBao(CommandHongbaoRoomMessage commandHongbaoRoomMessage){
        // Mirrors buildReceiveHongBao with the command builder; num and coin are set only on the
        // sending side.
        RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder builder = (RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder) new RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder()
                .bId(String.valueOf(commandHongbaoRoomMessage.bId)).msg(commandHongbaoRoomMessage.msg).state(commandHongbaoRoomMessage.grabed)
                .sex(commandHongbaoRoomMessage.sex);
        setReceiveContentMessageParams(builder,commandHongbaoRoomMessage);
        return build(builder);
    }

    /**
     * Only the hongbao id is set for an outgoing grab.
     */
    public static RoomGrabbedHongBaoMessage buildSendGrabHongBao(String bId){
        return build(new RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder().bId(bId));
    }

    /**
     * Shares its payload type and helper with buildReceiveHongBaoGrabbed; only the builder
     * differs, and so does the class build picks, so the caller chooses which message results.
     */
    public static RoomGrabbedHongBaoMessage buildReceiveGrabbedHongBao(HongbaoBeGotRoomMessage hongbaoBeGotRoomMessage){
        RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder builder = new RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder();
        setReceiveGrabHongBaoMessageParams(builder,hongbaoBeGotRoomMessage);
        return build(builder);
    }

    /**
     * Reads msgdata fields directly rather than through the helper, so msgdata must be non-null or
     * this throws NullPointerException.
     */
    public static RoomGrabbedHongBaoMessage buildReceiveGrabbedHongBao(GettingHongbaoResult gettingHongbaoResult){
        return build(new RoomGrabbedHongBaoMessage.RoomGrabbedHongBaoMessageBuilder().guid(String.valueOf(gettingHongbaoResult.msgdata.guid))
                .gNickname(gettingHongbaoResult.msgdata.gNickName).fromUid(String.valueOf(gettingHongbaoResult.msgdata.uid))
                .msgid(String.valueOf(gettingHongbaoResult.msgdata.id)).msgTime(System.currentTimeMillis()));
    }

    /**
     * Same field copy as buildReceiveGrabbedHongBao(HongbaoBeGotRoomMessage), but through the
     * hongbao-grabbed builder.
     */
    public static RoomHongBaoGrabbedMessage buildReceiveHongBaoGrabbed(HongbaoBeGotRoomMessage hongbaoBeGotRoomMessage){
        RoomHongBaoGrabbedMessage.RoomHongBaoGrabbedMessageBuilder builder = new RoomHongBaoGrabbedMessage.RoomHongBaoGrabbedMessageBuilder();
        setReceiveGrabHongBaoMessageParams(builder,hongbaoBeGotRoomMessage);
        return build(builder);
    }

    public static RoomUiCommandHongBaoMessage buildSendCommandHongBao(int count,float coin,String msg){
        return build(new RoomUiCommandHongBaoMessage.RoomSendCommandHongBaoMessageBuilder().num(count)
                .coin(coin).msg(msg));
    }


    /**
     * The gag end time from the push is stored as the message time value, and msgTime records when
     * the device built it.
     */
    public static RoomBeBanMessage buildReceiveBeBan(PushSomeoneBeGag pushSomeoneBeGag){
        return build(new RoomBeBanMessage.RoomBeBanMessageBuilder().nickname(pushSomeoneBeGag.nickname)
                .time(pushSomeoneBeGag.gagEndTime).fromUid(String.valueOf(pushSomeoneBeGag.uid))
                .msgTime(System.currentTimeMillis()));
    }

    /**
     * Copies only the nickname and uid of the kicked user; this builder sets no msgTime.
     */
    public static RoomBeKickOutMessage buildReceiveBeKickout(PushSomeoneBeKickout pushSomeoneBeKickout){
        return build(new RoomBeKickOutMessage.RoomBeKickOutMessageBuilder()
                .nickname(pushSomeoneBeKickout.nickname)
                .fromUid(String.valueOf(pushSomeoneBeKickout.uid)));
    }

    public static RoomHongbaoGrabbedEmptyMessage buildHongBaoGrabbedEmpty(HongbaoBeGotEmptyRoomMessage hongbaoBeGotEmptyRoomMessage){
        // guid, uid and id are turned into strings by concatenation with an empty string, which
        // gives the same text as String.valueOf.
        return build(new RoomHongbaoGrabbedEmptyMessage.RoomHongbaoGrabbedEmptyMessageBuilder()
                .nickname(hongbaoBeGotEmptyRoomMessage.nickName).guid(hongbaoBeGotEmptyRoomMessage.guid+"")
                .gnickname(hongbaoBeGotEmptyRoomMessage.gNickName).bId(hongbaoBeGotEmptyRoomMessage.bid).
                fromUid(hongbaoBeGotEmptyRoomMessage.uid+"").msgid(hongbaoBeGotEmptyRoomMessage.id+"").msgTime(System.currentTimeMillis()));
    }


    public static RoomUiTipsMessage buildTips(String uid,String tips,String highlight,int errorText) {
        // highlightKeywords marks the single highlight keyword inside tips, passing errorText
        // through as its int argument.
        SpannableString spannableString = StringUtils.highlightKeywords(tips,
                errorText, new String[]{
                        highlight
                });
        return build(new RoomUiTipsMessage.RoomUiTipsMessageBuilder()
                .msg(spannableString).fromUid(uid)
                .msgid(TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken())).msgTime(System.currentTimeMillis()));
    }


    /**
     * Every received content payload is passed as UserInfo, so this copies the sender's nickname,
     * face, id and uid; msgTime is the device clock when the message is built.
     */
    private static void setReceiveContentMessageParams(RoomContentBaseMessage.RoomContentBaseMessageBuilder builder,UserInfo userInfo){
         builder.nickname(userInfo.nickname).face(userInfo.face)
                 .msgid(String.valueOf(userInfo.id)).fromUid(String.valueOf(userInfo.uid)).msgTime(System.currentTimeMillis());
    }

    /**
     * Copies the grabbing user's guid and nickname, the sender uid and message id, with msgTime
     * taken from the device clock.
     */
    private static void setReceiveGrabHongBaoMessageParams(RoomGrabHongBaoBaseMessage.RoomGrabHongBaoBaseMessageBuilder builder,HongbaoBeGotRoomMessage hongbaoBeGotRoomMessage){
        builder.guid(String.valueOf(hongbaoBeGotRoomMessage.guid))
                .gNickname(hongbaoBeGotRoomMessage.gNickName)
                .fromUid(String.valueOf(hongbaoBeGotRoomMessage.uid))
                .msgid(String.valueOf(hongbaoBeGotRoomMessage.id)).msgTime(System.currentTimeMillis());
    }
}
