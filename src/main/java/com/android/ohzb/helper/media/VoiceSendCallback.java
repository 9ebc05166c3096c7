/*
 * Follows an outgoing voice message through its upload. Each event writes a state code both to the
 * message and through SingleMessageDao: 2 on start, 4 after upload and 8 on error. After a
 * successful upload it records the object key and MD5 and then hands the message to ChatSender.
 */
package com.android.ohzb.helper.media;

import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.helper.ChatSender;
import com.android.ohzb.util.HashUtil;
import com.android.ohzb.util.LogUtils;

public class VoiceSendCallback extends MediaSender.SendCallbackAdapter {
	private ChatSender sender;
	private SingleVoiceMessage message;

	public VoiceSendCallback(ChatSender sender, SingleVoiceMessage message) {
		this.sender = sender;
		this.message = message;
	}

	@Override
	public void onStart() {
		updateState(2);
	}

	@Override
	public void onUploaded(String objectKey) {
		LogUtils.logInfo("上传成功，发送语音消息...");
		message.setObjKey(objectKey);
		message.setMd5(HashUtil.getMd5(message.getObjectPath()));
		// State 4 is saved before sendVoice, so the stored state reflects the finished upload, not
		// the send.
		updateState(4);
		sender.sendVoice(message);
	}

	@Override
	public void onError() {
		LogUtils.logInfo("发送语音消息失败....");
		updateState(8);
	}

	/**
	 * Writes the state to both places so the in-memory message and the database row stay the same.
	 */
	private void updateState(int state) {
		message.setState(state);
		SingleMessageDao.getInstance().updateVoiceState(message.getTouid(), message.getMsgid(), state);
	}
}
