/*
 * Holds a styled tip line for the room UI as an Android SpannableString, set from
 * RoomUiTipsMessageBuilder or setMsg. updateValueFromJson is empty and the class adds nothing to
 * buildJson, so the tip exists only in memory. The builder sets type code 17.
 */
package com.android.ohzb.entity.im.chat.core.room;

import android.text.SpannableString;

import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

public class RoomUiTipsMessage extends RoomUIBaseMessage {
	private SpannableString msg;

	public RoomUiTipsMessage() {
		super();
	}

	public RoomUiTipsMessage(BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		// The parent's initFromBuilder is not called here. Only the styled text is taken from the
		// builder.
		if (builder instanceof RoomUiTipsMessageBuilder) {
			RoomUiTipsMessageBuilder sBuilder = (RoomUiTipsMessageBuilder) builder;
			this.msg = sBuilder.msg;
		}
	}

	@Override
	protected void updateValueFromJson() {
	}

	public SpannableString getMsg() {
		return msg;
	}

	public void setMsg(SpannableString msg) {
		this.msg = msg;
	}

	public static class RoomUiTipsMessageBuilder extends RoomBaseMessageBuilder {
		private SpannableString msg;

		public RoomUiTipsMessageBuilder() {
			super();
			// Type code 17 identifies the tip message kind.
			msgType(17);
		}

		public <T extends RoomUiTipsMessageBuilder> T msg(SpannableString msg) {
			this.msg = msg;
			return (T) this;
		}
	}
}
