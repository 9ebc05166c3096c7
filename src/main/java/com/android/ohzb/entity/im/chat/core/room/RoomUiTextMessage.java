/*
 * A room text message with a target user id, the message text and the target's nickname. The
 * builder sets type code 1 and passes these values in through initFromBuilder. buildJson writes
 * "to_uid" and "msg" on top of the parent's JSON, and updateValueFromJson reads the same two keys
 * back. toNickname is not written by buildJson, so it comes only from the builder or its setter.
 */
package com.android.ohzb.entity.im.chat.core.room;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUiTextMessage extends RoomContentBaseMessage {
    private String toUid;
    private String msg;
    private String toNickname;

    public RoomUiTextMessage() {
        super();
    }

    public RoomUiTextMessage(BaseBuilder baseBuilder) {
        super(baseBuilder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);

        // For a builder of another type the three fields stay null, while the parent's fields are
        // still copied.
        if (builder instanceof RoomTextMessageBuilder) {
            RoomTextMessageBuilder sBuilder = (RoomTextMessageBuilder) builder;
            this.toUid = sBuilder.toUid;
            this.msg = sBuilder.msg;
            this.toNickname = sBuilder.toNickname;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        // A null JSON object from the parent is returned unchanged, with no fields added.
        if (json != null) {
            json.putOpt("to_uid", toUid);
            // putOpt drops null values, so a message without a recipient sends no "to_uid" key at
            // all.
            json.putOpt("msg", msg);
        }
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // optString turns missing keys into empty strings, so toUid and msg are non-null after
            // parsing even when the payload lacked them.
            toUid = json.optString("to_uid");
            msg = json.optString("msg");
        }
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public static class RoomTextMessageBuilder extends RoomContentBaseMessageBuilder {
        private String toUid;
        private String msg;
        private String toNickname;

        public RoomTextMessageBuilder() {
            super();
            // Type code 1 marks plain text messages.
            msgType(1);
        }

        public <T extends RoomTextMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends RoomTextMessageBuilder> T msg(String msg) {
            this.msg = msg;
            return (T) this;
        }

        public <T extends RoomTextMessageBuilder> T toNickname(String toNickname) {
            this.toNickname = toNickname;
            return (T) this;
        }
    }
}
