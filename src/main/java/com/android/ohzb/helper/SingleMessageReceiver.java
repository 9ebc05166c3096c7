/*
 * Turns incoming one-to-one chat payloads into stored messages and UI events. Each receive method
 * parses its JSON into a push type and builds a chat message through SingleMessageBuildHelper.
 * Most then hand it to dispatchChatMessage, which drops duplicates by sender and message id,
 * inserts the message into SingleMessageDao, optionally updates the recent-chat list and posts a
 * SingleMsgEvent on the default EventBus. Red-envelope grabs and returns also update the stored
 * envelope state, and a grab notice also updates the user's gold balance.
 */
package com.android.ohzb.helper;

import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleBlackListNotifyMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleContentMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.android.ohzb.entity.im.msgpush.AcceptGift;
import com.android.ohzb.entity.im.msgpush.BlackListNotify;
import com.android.ohzb.entity.im.msgpush.HongbaoReturn;
import com.android.ohzb.entity.im.msgpush.PrivateLiveMsg;
import com.android.ohzb.entity.im.msgpush.ReceiveCommandHongbao;
import com.android.ohzb.entity.im.msgpush.ReceiveHongbaoMessage;
import com.android.ohzb.entity.im.msgpush.ReceiveInviteUserJoinRoom;
import com.android.ohzb.entity.im.msgpush.ReceivePraise;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleExpressionMsg;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleObjMsg;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleTextMsg;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.UserSession;

import de.greenrobot.event.EventBus;

public class SingleMessageReceiver {

	public static void receiveTextMessage(String jsonContent, long time) {
		
		LogUtils.logError("接收到单聊文字消息："+jsonContent);
		// Messages built here and in the other chat receivers are stamped with the device's
		// current time.
		dispatchChatMessage(SingleMessageBuildHelper.buildTextMessage(JsonUtils.fromJson2(ReceiveSingleTextMsg.class,
				jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveVoiceMessage(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildVoiceMessage(JsonUtils.fromJson2(ReceiveSingleObjMsg.class,
				jsonContent), System.currentTimeMillis()), true);
	}

	public static void receivePictureMessage(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildPictureMessage(JsonUtils.fromJson2(ReceiveSingleObjMsg.class,
				jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveHongbaoMessage(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildHongBaoMessage(JsonUtils.fromJson2(ReceiveHongbaoMessage.class,
				jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveExpressionMessage(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildExpressionMessage(JsonUtils.fromJson2(ReceiveSingleExpressionMsg.class,
				jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveGiftMessage(String jsonContent, long time) {
		SingleSendGiftMessage msg = SingleMessageBuildHelper.buildSendGiftMessage(JsonUtils.fromJson2(AcceptGift.class,
				jsonContent), System.currentTimeMillis());
		// Gifts skip the recent-chat list.
		dispatchChatMessage(msg, false);
	}

	public static void receiveGrabbedHongbao(String jsonContent, long time) {
		ReceiveCommandHongbao hongbao = JsonUtils.fromJson2(ReceiveCommandHongbao.class, jsonContent);
		// The balance is saved before the duplicate check, so a repeated grab notice still
		// overwrites gold with the payload's curcoin.
		UserSession.getUserEntity().gold = hongbao.curcoin;
		UserSession.saveAccountSet();
		
		SingleHongBaoMessage msg = SingleMessageBuildHelper.buildGrabbedHongBaoMessage(hongbao,
				System.currentTimeMillis());		
		// State 1 is written for the envelope, identified by sender and bid, only on first
		// arrival. dispatchChatMessage then repeats the duplicate check before it stores the
		// message.
		if(!isDuplicate(msg)){
			SingleMessageDao.getInstance().updateHongBaoState(msg.getFrom_uid(), msg.getbId(), 1);
		}
		
		dispatchChatMessage(msg, true);
	}

	public static void receiveInviteJoinRoom(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildInviteJoinRoomMessage(JsonUtils.fromJson2(
						ReceiveInviteUserJoinRoom.class, jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveInviteToRoom(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildInviteToRoomMessage(JsonUtils.fromJson2(
						ReceiveInviteUserJoinRoom.class, jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveHongbaoReturn(String jsonContent, long time) {
		HongbaoReturn back = JsonUtils.fromJson2(HongbaoReturn.class, jsonContent);
		// This is handled here, not in dispatchChatMessage: the envelope is set to state 2 and the
		// message is stored and posted, but the recent-chat list is left alone.
		SingleBaseMessage msg = SingleMessageBuildHelper.buildHongBaoGrabbedMessage(back, System.currentTimeMillis());		
		if(!isDuplicate(msg)){
			// The state update is keyed by the returning user's uid and the payload's bid, not by
			// the built message's fields.
			SingleMessageDao.getInstance().updateHongBaoState(back.userinfo.uid, back.bid, 2);
			SingleMessageDao.getInstance().insertMessage(msg.getFrom_uid(), msg);
			EventBus.getDefault().post(new SingleMsgEvent(msg));
		}
	}

	public static void receivePraise(String jsonContent, long time) {
		dispatchChatMessage(SingleMessageBuildHelper.buildReceivePraiseMessage(JsonUtils.fromJson2(
						ReceivePraise.class, jsonContent), System.currentTimeMillis()), true);
	}

	public static void receiveBlackListNotify(String jsonContent, long time) {
		SingleBlackListNotifyMessage msg = SingleMessageBuildHelper.buildBlackListNotifyMessage(
				JsonUtils.fromJson2(BlackListNotify.class, jsonContent), time);
		// The notice is posted to EventBus but not inserted into SingleMessageDao or added to the
		// recent-chat list.
		if (!isDuplicate(msg)) {
			EventBus.getDefault().post(new SingleMsgEvent(msg));
		}
	}
	
	public static void receivePrivateLive(String jsonContent, long time){
	     PrivateLiveMsg priLiveMsg  = JsonUtils.fromJson2(PrivateLiveMsg.class, jsonContent);
		 dispatchChatMessage(SingleMessageBuildHelper.buildPrivateLiveMessage(priLiveMsg.roomkey,priLiveMsg.title,priLiveMsg.content,priLiveMsg.roomId,priLiveMsg.roomkey,priLiveMsg.userinfo), true);
	}
	
	private static boolean isDuplicate(SingleBaseMessage message) {
		// A message counts as a duplicate when the DAO already holds one with the same sender uid
		// and message id.
		return SingleMessageDao.getInstance().hasMessage(message.getFrom_uid(), message.getMsgid());
	}
	
	/**
	 * The duplicate check must come before the insert, or every message would find itself stored
	 * and be dropped. A repeat returns without touching the DAO, the recent list or EventBus.
	 */
	private static	void dispatchChatMessage(SingleBaseMessage msg, boolean updateRecent) {
		if (isDuplicate(msg)){
			return;
		}
		
		SingleMessageDao.getInstance().insertMessage(msg.getFrom_uid(), msg);
		
		if(updateRecent){
			// Content messages from uid "1000" go to the assistant entry of the recent-chat list.
			// Every other message, including non-content types from that uid, goes to the normal
			// single-chat entry.
			if (msg instanceof SingleContentMessage) {
				if (msg.getFrom_uid().equals("1000")) {
					RecentChatManager.getInstance().addAssistantMessage(msg, false);
				} else {
					RecentChatManager.getInstance().addSingleMessage(msg, false);
				}
			}else{
				RecentChatManager.getInstance().addSingleMessage(msg, false);
			}
		}
		
		// The event is posted last, so subscribers see the message already stored in the DAO.
		EventBus.getDefault().post(new SingleMsgEvent(msg));
	}
	
}
