/*
 * Represents a picture message in a chat room. Its image key, local thumbnail path, local original
 * path, state and rotation are kept in one ObjectState object instead of separate fields. The
 * builder fills that object through initFromBuilder, and the getters and setters read and write
 * straight through it. Only toUid and the image key go to and from JSON, under "to_uid" and "key".
 * The paths, state and rotation stay local to the object.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.ObjectState;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUiPictureMessage extends RoomContentBaseMessage {
	private String toUid;
	private ObjectState objectState;

	public RoomUiPictureMessage() {
		super();
		// The no-arg path creates the ObjectState here, because the key, path, state and rotation
		// accessors all dereference it.
		objectState = new ObjectState();
	}

	public RoomUiPictureMessage(BaseBuilder builder) {
		super(builder);
	}

	@Override
	protected void initFromBuilder(BaseBuilder builder) {
		super.initFromBuilder(builder);
		// A new ObjectState is created before the builder check. Every builder-based instance
		// therefore gets one, even when the builder is not a RoomPictureMessageBuilder, and any
		// earlier instance is replaced.
		objectState = new ObjectState();
		if (builder instanceof RoomPictureMessageBuilder) {
			RoomPictureMessageBuilder sBuilder = (RoomPictureMessageBuilder) builder;
			this.toUid = sBuilder.toUid;
			this.objectState.imgkey = sBuilder.key;
			this.objectState.thumbnailPath = sBuilder.smallPicturePath;
			this.objectState.objectPath = sBuilder.bigPicturePath;
			this.objectState.state = sBuilder.state;
		}
	}

	@Override
	protected JSONObject buildJson() throws JSONException {
		JSONObject json = super.buildJson();
		if (json != null) {
			json.putOpt("to_uid", toUid);
			// The image key lives inside ObjectState, but it is sent under the flat "key" field.
			// putOpt omits it when it is null.
			json.putOpt("key", objectState.imgkey);
		}
		return json;
	}

	@Override
	protected void updateValueFromJson() {
		super.updateValueFromJson();
		if (json != null) {
			toUid = json.optString("to_uid");
			// A missing "key" becomes an empty string through optString. This overwrites any key
			// the builder set earlier.
			objectState.imgkey = json.optString("key");
		}
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getKey() {
		return objectState.imgkey;
	}

	public void setKey(String imgkey) {
		this.objectState.imgkey = imgkey;
	}

	public int getState() {
		return objectState.state;
	}

	public void setState(int state) {
		this.objectState.state = state;
	}

	public String getSmallPicPath() {
		return objectState.thumbnailPath;
	}

	public void setSmallPicPath(String picPath) {
		this.objectState.thumbnailPath = picPath;
	}

	public String getBigPicPath() {
		return objectState.objectPath;
	}

	public void setBigPicPath(String picPath) {
		this.objectState.objectPath = picPath;
	}

	/**
	 * Returns the live ObjectState reference, so changes made through it show up in every getter
	 * here.
	 */
	public ObjectState getObjectState() {
		return objectState;
	}

	/**
	 * Rotation has no builder method and no JSON key. It changes only through setRotation or the
	 * ObjectState reference.
	 */
	public int getRotation() {
		return objectState.rotation;
	}

	public void setRotation(int rotation) {
		this.objectState.rotation = rotation;
	}

	/**
	 * 判断这个消息的图片是被当作发送类型的消息显示还是接收类型的消息显示
	 * 
	 * @return true:发送
	 */
	public boolean isSentPicture() {
		// Tests the low five bits of the state. For example, state 0x01 gives 0x01 & 0x1f = 1, so
		// the picture shows as sent. State 0x20 gives 0, so it shows as received.
		return (getState() & 0x1f) != 0;
	}

	public static class RoomPictureMessageBuilder extends
			RoomContentBaseMessageBuilder {
		private String toUid;
		private String key;
		// 缩略图的本地地址
		private String smallPicturePath;
		// 原图的本地地址
		private String bigPicturePath;
		// 见ObjectState的说明
		private int state;

		public RoomPictureMessageBuilder() {
			super();
			// Type code 11 marks this builder's messages as pictures.
			msgType(11);
		}

		public <T extends RoomPictureMessageBuilder> T toUid(String toUid) {
			this.toUid = toUid;
			return (T) this;
		}

		public <T extends RoomPictureMessageBuilder> T key(String key) {
			this.key = key;
			return (T) this;
		}

		public <T extends RoomPictureMessageBuilder> T smallPicPath(
				String smallPicturePath) {
			this.smallPicturePath = smallPicturePath;
			return (T) this;
		}

		public <T extends RoomPictureMessageBuilder> T bigPicPath(
				String bigPicturePath) {
			this.bigPicturePath = bigPicturePath;
			return (T) this;
		}

		public <T extends RoomPictureMessageBuilder> T state(int state) {
			this.state = state;
			return (T) this;
		}
	}
}
