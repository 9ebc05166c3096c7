/*
 * Builds outgoing YzMessage packets and hands them to the IMChatHelper singleton for sending. Each
 * method fills a YzMessage with a cid and the user id from UserSession, wraps it in a
 * MessagePacket and sends it. Scoped as an AndroidAnnotations singleton bean.
 */
package com.android.ohzb.helper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.aidl.MessagePacket;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.TokenGenerator;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.socket.YzMessage;

import org.androidannotations.annotations.EBean;

/**
 * 上传消息封包类
 */
@EBean(scope = EBean.Scope.Singleton)
public class PacketSender {

	public void sendSyncMessage() {
		// cid 1002 with the long user id and one key-value pair "msgid", which holds a token built
		// from the user's uid and token.
		YzMessage message = new YzMessage.Builder().setCid(1002)
				.setUid((UserSession.getUidLong()))
				.addKV("msgid", TokenGenerator.createToken(UserSession.getUid(), UserSession.getToken())).build();

		MessagePacket packet = new MessagePacket.MessagePacketBuilder().setMessage(message).build();
		IMChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
	}

	public void sendDriverStatus(boolean background) {
		// cid 0 with the int user id and a JSON body of driver id, background as 1 or 0, token and
		// app version.
		YzMessage message = new YzMessage.Builder().setCid(0)// 消息类型
				.setUid(UserSession.getUidInt())// 用户id
				.setJson(new JsonUtils.JsonBuilder().putString("driverid", DeviceUtils.getDriverId())
						.putInt("background", background ? 1 : 0).putString("token", UserSession.getToken())
						.putInt("appversion", UserSession.getVersionCode()).getJson().toString())// 包体内容
				.build();

		MessagePacket packet = new MessagePacket.MessagePacketBuilder().setMessage(message).build();
		IMChatHelper.getInstance(YzApplication.appContext).sendMessage(packet);
	}
}
