/*
 * Sends private chat messages. Text, picture, expression and voice messages are built into
 * YzMessage packets by newBuilder, then stored in the outbox queue and handed to the IM service by
 * send. Red packets and gifts go through HTTP calls, and their callbacks update the user's
 * balances in UserSession, record the message and report back to the caller. Every successful path
 * ends in updateRecentChat, so the recent-conversation list shows the message.
 */
package com.android.ohzb.helper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.aidl.MessagePacket;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.dao.MessageQueueDao;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleExpressionMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.entity.netbean.SendGiftResp;
import com.android.ohzb.entity.netbean.SendHongbaoResp;
import com.android.ohzb.socket.YzMessage;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.UserSession;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

/**
 * 私信发送：文字、图片、表情、语音经 IM 连接发出（2001-2004），红包和礼物走 HTTP 接口
 */
@EBean(scope = EBean.Scope.Singleton)
public class ChatSender {

	/**
	 * 红包发送结果
	 */
	public interface HongBaoCallback {
		void onSuccess2(String bId);

		/**
		 * code is -1 and response is null when the request failed on the network. Otherwise both
		 * come from the server's reply.
		 */
		void onFailure2(String msg, int code, SendHongbaoResp response);
	}

	/**
	 * 礼物发送结果
	 */
	public interface GiftCallback {
		/**
		 * Receives the same message object that was passed to sendGift.
		 */
		void onSuccess(SingleGiftMessage message);

		/**
		 * onError is for a network failure and carries text ready to show. onFailed carries the
		 * server's code when the server turned the gift down.
		 */
		void onError(String msg);

		void onFailed(int errorCode);
	}

	/**
	 * 发送文字消息 (2001)
	 */
	public void sendText(SingleTextMessage message) {
		YzMessage.Builder builder = newBuilder(2001, message)
				.addKV("content", message.getContent())
				.addKV("title", message.getTitle());
		send(builder.build(), message);
	}

	/**
	 * 图片上传成功后发送图片消息 (2002)，objkey 为上传返回的key
	 */
	public void recordMessage(SinglePictureMessage message) {
		// objkey and md5 identify a file that was already uploaded, so the packet carries no image
		// bytes.
		YzMessage.Builder builder = newBuilder(2002, message)
				.addKV("content", message.getContent())
				.addKV("objkey", message.getObjKey())
				.addKV("md5", message.getMd5());
		send(builder.build(), message);
	}

	/**
	 * 发送表情消息 (2003)
	 */
	public void sendExpression(SingleExpressionMessage message) {
		// The emoji key travels under the same objkey name that pictures and voice use.
		YzMessage.Builder builder = newBuilder(2003, message)
				.addKV("content", message.getContent())
				.addKV("objkey", message.getEmojiKey());
		send(builder.build(), message);
	}

	/**
	 * 语音上传成功后发送语音消息 (2004)
	 */
	public void sendVoice(SingleVoiceMessage message) {
		// Same keys as a picture packet, plus duration.
		YzMessage.Builder builder = newBuilder(2004, message)
				.addKV("content", message.getContent())
				.addKV("objkey", message.getObjKey())
				.addKV("md5", message.getMd5())
				.addKV("duration", message.getDuration());
		send(builder.build(), message);
	}

	/**
	 * 发红包：服务器生成红包并推送给对方，成功后回调红包id
	 */
	public void sendRedPacket(final SingleHongBaoMessage message, final HongBaoCallback callback) {
		// The server performs the payment, and nothing is stored locally until it answers.
		ApiRequests.sendRedPacket(message.getTouid(), (int) message.getCoin(), message.getType(),
				message.getContent(), message.getCommand(), new RequestCallback<SendHongbaoResp>() {
					@Override
					public void onSuccess(SendHongbaoResp resp) {
						// Success here means the reply carries data. A reply without data goes to
						// onFailure2 with the server's detail text and code.
						if (resp.httpRequestHasData()) {
							// Balances are refreshed only when the reply includes changed values.
							// They are written into the session user and saved, so later reads of
							// the session see the new coin and diamond counts.
							if (resp.cv != null && resp.cv.changed != null) {
								UserSession.getUserEntity().gold = resp.cv.changed.coin;
								UserSession.getUserEntity().diamond = (int) resp.cv.changed.diamond;
								UserSession.saveAccountSet();
							}
							callback.onSuccess2(resp.bonusid);
							// The bonus id is set on the message before the recent-chat entry is
							// written, so that entry refers to the created red packet.
							message.setbId(resp.bonusid);
							updateRecentChat(message);
						} else {
							callback.onFailure2(resp.getDetail(), resp.code, resp);
						}
					}

					@Override
					public void onFailure(Exception e) {
						callback.onFailure2("网络连接失败，请检查网络", -1, null);
					}
				});
	}

	/**
	 * 送礼物。isPrivate 为1时是私信送礼，送出的礼物消息存入与对方的聊天记录
	 */
	public void sendGift(final SingleGiftMessage message, final int isPrivate, int type, int roomId,
						 final GiftCallback callback) {
		ApiRequests.sendGift(message.getToUid(), message.getGiftId(), message.getNum(), isPrivate, type, roomId,
				new RequestCallback<SendGiftResp>() {
					@Override
					public void onSuccess(SendGiftResp resp) {
						// Gift success is judged by httpRequestSuccess, not by the reply carrying
						// data as with red packets.
						if (resp.httpRequestSuccess()) {
							if (resp.cv != null && resp.cv.changed != null) {
								// coin and diamond are each checked for null, so a reply that
								// changes only one balance leaves the other as it was.
								if (resp.cv.changed.coin != null) {
									UserSession.getUserEntity().gold = resp.cv.changed.coin;
								}
								if (resp.cv.changed.diamond != null) {
									UserSession.getUserEntity().diamond = resp.cv.changed.diamond;
								}
								UserSession.saveAccountSet();
							}
							// Only private gifts become chat history: the message is stored under
							// the receiver's uid, added to recent chats and posted on EventBus so
							// an open chat screen can show it. Room gifts skip all three steps.
							if (isPrivate == 1) {
								SingleMessageDao.getInstance().insertMessage(message.getToUid(), message);
								updateRecentChat(message);
								EventBus.getDefault().post(new SingleMsgEvent(message));
							}
							callback.onSuccess(message);
						} else {
							// The server's code is passed through unchanged for the caller to turn
							// into a message.
							callback.onFailed(resp.code);
						}
					}

					@Override
					public void onFailure(Exception e) {
						callback.onError("网络连接失败，请检查网络");
					}
				});
	}

	/**
	 * Header shared by the chat packets: the sender is the current user and extend1 the message
	 * kind; the body carries the msgid and the receiver.
	 */
	private YzMessage.Builder newBuilder(int cid, SingleBaseMessage message) {
		// extend1 repeats the cid, so a text packet has cid 2001 and extend1 2001.
		return new YzMessage.Builder().setCid(cid)
				.setUid(UserSession.getUidLong())
				.setExtend1(cid)
				.addKV("msgid", message.getMsgid())
				.addKV("touid", RecentChatManager.getToUid(message));
	}

	/**
	 * Puts the packet in the outbox, then hands it to the IM service, which resends it until the
	 * server answers with the same sid.
	 */
	private void send(YzMessage yzMessage, SingleBaseMessage message) {
		String toUid = RecentChatManager.getToUid(message);
		// The receiver uid must be a decimal number; otherwise Long.parseLong throws
		// NumberFormatException before anything is queued. The queue row id then becomes the
		// packet id, which links the service's copy to the stored row.
		long id = MessageQueueDao.getInstance().addPacket(yzMessage, message.getMsgid(), Long.parseLong(toUid));
		MessagePacket packet = new MessagePacket.MessagePacketBuilder().setId(id).setMessage(yzMessage).build();
		packet.status = 1;
		LogUtils.logInfo("send chat packet-->>" + yzMessage);
		IMChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
		// Recent chats are updated right after the hand-off, without waiting for the server's
		// answer.
		updateRecentChat(message);
	}

	/**
	 * 更新最近会话：客服会话或普通私信
	 */
	private void updateRecentChat(SingleBaseMessage message) {
		// A receiver uid for which LiveNavigator.isCodeSuccess is true goes to the assistant
		// conversation. Every other uid goes to the normal private chat list.
		if (LiveNavigator.isCodeSuccess(RecentChatManager.getToUid(message))) {
			RecentChatManager.getInstance().addAssistantMessage(message, true);
		} else {
			RecentChatManager.getInstance().addSingleMessage(message, true);
		}
	}
}
