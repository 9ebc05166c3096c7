/*
 * Holds a red-packet chat room message and its receipt, built from a RoomSendHongBaoMessageBuilder
 * or filled from JSON. initFromBuilder copies all five builder fields. buildJson and
 * updateValueFromJson exchange only bId and msg, under the keys "b_id" and "msg". Count, coin
 * total and state are written to JSON by neither method, so they are set only from the builder or
 * the setters.
 */
package com.android.ohzb.entity.im.chat.core.room;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包和红包回执
 * 
 *
 */
public class RoomUiHongBaoMessage extends RoomContentBaseMessage {
	/**
	 * Values for the state field. A builder that never calls state() leaves it at 0, which is
	 * STATE_READY_FOR_GRAB.
	 */
	public static final int STATE_READY_FOR_GRAB = 0;
	public static final int STATE_GRABBED_BY_ME = 1;
	public static final int STATE_GRABBED_EMPTY = 2;
	public static final int STATE_EXPIRED = 3;

	// redpackets ID
	private String bId;
	// 总个数
	private int num;
	// 描述
	private String msg;
	// 总金币数
	private float coin;
	// 红包状态
	private int state;

	public RoomUiHongBaoMessage() {
		super();
	}

	public RoomUiHongBaoMessage(BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		super.initFromBuilder(builder);
		// Any other builder type leaves the red-packet fields at their defaults: null strings, 0
		// count, 0f coins and state 0.
		if (builder instanceof RoomSendHongBaoMessageBuilder) {
			RoomSendHongBaoMessageBuilder hbBuilder = (RoomSendHongBaoMessageBuilder) builder;
			this.bId = hbBuilder.bId;
			this.msg = hbBuilder.msg;
			this.num = hbBuilder.num;
			this.coin = hbBuilder.coin;
			this.state = hbBuilder.state;
		}
	}

	@Override
	protected JSONObject buildJson() throws JSONException {
		JSONObject json = super.buildJson();
		// If the parent returns null, nothing is added and null is passed on to the caller.
		if (json != null) {
			// putOpt skips null values, so a null bId or msg leaves its key out of the JSON
			// instead of writing JSON null.
			json.putOpt("b_id", bId);
			json.putOpt("msg", msg);
		}
		return json;
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
		if (json != null) {
			// optString yields an empty string when the key is missing, so after parsing these
			// fields are non-null even if the payload lacked them.
			bId = json.optString("b_id");
			msg = json.optString("msg");
		}
	}

	public String getbId() {
		return bId;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}

	public void setCoin(float coin) {
		this.coin = coin;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getCoin() {
		return coin;
	}

	public static class RoomSendHongBaoMessageBuilder extends
			RoomContentBaseMessageBuilder {
		private String bId;
		private int num;
		private String msg;
		private float coin;
		private int state;

		public RoomSendHongBaoMessageBuilder() {
			super();
			// Type code 4 marks this as a red-packet message. Subclass builders inherit it unless
			// they call msgType again.
			msgType(4);
		}

		/**
		 * The generic return type lets subclass builders keep chaining with their own type. The
		 * cast is unchecked and trusts the caller's target type.
		 */
		public <T extends RoomSendHongBaoMessageBuilder> T bId(String bId) {
			this.bId = bId;
			return (T) this;
		}

		public <T extends RoomSendHongBaoMessageBuilder> T num(int num) {
			this.num = num;
			return (T) this;
		}

		public <T extends RoomSendHongBaoMessageBuilder> T msg(String msg) {
			this.msg = msg;
			return (T) this;
		}

		public <T extends RoomSendHongBaoMessageBuilder> T coin(float coin) {
			this.coin = coin;
			return (T) this;
		}

		public <T extends RoomSendHongBaoMessageBuilder> T state(int state) {
			this.state = state;
			return (T) this;
		}
	}
}
