/*
 * Carries a safety or group-chat tip for the room UI as a single content string. It has no JSON
 * fields: updateValueFromJson does nothing, and initFromBuilder copies only the content without
 * calling the parent's version. The builder extends RoomBaseMessageBuilder rather than the content
 * builder and sets type code 15.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

/**
 * 显示朋友聊天安全提示/群聊提示
 * 
 *
 */
public class RoomUiSecureTipsMessage extends RoomUIBaseMessage {
	private String content;

	public RoomUiSecureTipsMessage() {
		super();
	}

	public RoomUiSecureTipsMessage(BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		// Only this builder type supplies content. For any other builder the field stays null
		// until setContent is called.
		if (builder instanceof RoomUiSecureTipsMessageBuidler) {
			RoomUiSecureTipsMessageBuidler sBuilder = (RoomUiSecureTipsMessageBuidler) builder;
			this.content = sBuilder.content;
		}
	}

	@Override
	protected void updateValueFromJson() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public static class RoomUiSecureTipsMessageBuidler extends
			RoomBaseMessageBuilder {
		private String content;

		public RoomUiSecureTipsMessageBuidler() {
			super();
			// Type code 15 identifies the tip message kind.
			msgType(15);
		}

		public <T extends RoomUiSecureTipsMessageBuidler> T content(
				String content) {
			this.content = content;
			return (T) this;
		}
	}
}
