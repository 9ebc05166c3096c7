/*
 * Static front end for the room socket service. Each call packs its request into an Intent and
 * hands it to MyRoomService via startService, which also starts the service if it is not running.
 * Startup passes the connection details as extras. Each outgoing message is an ImMessage built
 * with a numeric cid2 and named fields, and it is delivered as the Parcelable "msg" extra under
 * the send action.
 */
package com.android.ohzb.helper;

import android.content.Intent;
import android.os.Parcelable;

import com.android.ohzb.YzApplication;
import com.android.ohzb.aidl.ImMessage;
import com.android.ohzb.socket.MyRoomService;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;

public class RoomMessageSender {

	private static boolean started = false;

	/**
	 * All five values travel as separate extras under the startup action, and the service reads
	 * them by these key names.
	 */
	public static void startRoomService(String ip, int port, int bar_id, int livingType, String room_key) {
		Intent service = new Intent(YzApplication.appContext, MyRoomService.class);
		service.setAction("com.yazhai.show.action_startup");
		service.putExtra("ip", ip);
		service.putExtra("port", port);
		service.putExtra("livingType", livingType);
		service.putExtra("bar_id", bar_id);
		service.putExtra("room_key", room_key);
		
		LogUtils.logInfo("启动RoomService..." + MyRoomService.class);
		YzApplication.appContext.startService(service);
	}

	/**
	 * Delivers the unregister action through startService instead of stopping the service
	 * directly.
	 */
	public static void stopRoomService() {
		Intent msg = new Intent(YzApplication.appContext, MyRoomService.class);
		msg.setAction("com.yazhai.show.unregister_room_id");
		YzApplication.appContext.startService(msg);
	}

	/**
	 * Unlike the builders from newMessageBuilder, danmu and ping messages carry no sender uid.
	 */
	public static void sendDanmu(String content, String toUid, int count) {
		dispatchMessage(new ImMessage.ImMessageBuilder().putString("toUid", toUid)
												  .putString("message", content)
												  .putInt("danmu", count)
												  .setCid2(10002).build2());
	}

	public static void sendRoomPing() {
		dispatchMessage(new ImMessage.ImMessageBuilder().setCid2(11003).build2());
	}

	public static void sendStartLiving(String vdoID, int liveType) {
		ImMessage msg = newMessageBuilder().setCid2(11000).putString("vdoid", vdoID)
				.putInt("livingType", liveType).build2();
		// Marks this message as expecting a reply; the other senders leave needResponse untouched.
		msg.needResponse = 1;
		dispatchMessage(msg);
	}

	public static void sendBonusRequest(String bonusid) {
		dispatchMessage(newMessageBuilder().putString("bonusId", bonusid).setCid2(10015).build2());
	}

	public static void sendPrivateCommand(long toUid) {
		dispatchMessage(newMessageBuilder().putLong("toUid", toUid).setCid2(10016).build2());
	}
	
	public static void sendCountUpdate(int count) {
		dispatchMessage(newMessageBuilder().setCid2(10021).putInt("count", count).build2());
	}
	
	public static void sendStateChange(int state) {
		dispatchMessage(newMessageBuilder().setCid2(11004).putInt("state", state).build2());
	}
	
	public static void sendOnlineQuery() {
		dispatchMessage(newMessageBuilder().setCid2(10001).build2());
	}
	
	
	public static void sendUserAction(int otherUid) {
		dispatchMessage(newMessageBuilder().putInt("toUid", otherUid).setCid2(10040).build2());
	}

	public static void sendUserBlock(int otherUid) {
		dispatchMessage(newMessageBuilder().putInt("toUid", otherUid).setCid2(10042).build2());
	}

	/** 带当前用户uid的消息构建器 */
	private static ImMessage.ImMessageBuilder newMessageBuilder() {
		return new ImMessage.ImMessageBuilder().setUid2(UserSession.getUidLong());
	}

	/**
	 * Every send goes through here, so this action string and the "msg" key must match what
	 * MyRoomService reads.
	 */
	private static void dispatchMessage(Parcelable msg) {
		Intent intent = new Intent(YzApplication.appContext, MyRoomService.class);
		intent.putExtra("msg", msg);
		intent.setAction("com.yazhai.show.action_send_msg");
		YzApplication.appContext.startService(intent);
	}

}
