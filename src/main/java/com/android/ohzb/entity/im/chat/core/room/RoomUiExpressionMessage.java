/*
 * Room message of type 2 that sends an expression: a target uid, an expression id and a path, on
 * top of the nickname and face handled by RoomContentBaseMessage. initFromBuilder fills them from
 * the builder. buildJson adds them after the parent's keys, and updateValueFromJson reads them
 * back after the parent has read its own.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUiExpressionMessage extends RoomContentBaseMessage {

    private String toUid;
    private int emjoId;
    private String path;

    public RoomUiExpressionMessage(){
    }

    public RoomUiExpressionMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getEmjoId() {
        return emjoId;
    }

    public void setEmjoId(int emjoId) {
        this.emjoId = emjoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // The parent goes first so that nickname, face and sex are copied. Other builder types
        // leave toUid and path null and emjoId 0.
        super.initFromBuilder(builder);
        if (builder instanceof RoomExpressionMessageBuilder) {
            RoomExpressionMessageBuilder b = (RoomExpressionMessageBuilder) builder;
            this.toUid = b.toUid;
            this.emjoId = b.emjoId;
            this.path = b.path;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        if (json != null) {
            json.putOpt("to_uid", this.toUid);
            // The expression id is sent under action_id, the same key RoomActionMessage uses for
            // its action id, so this writer and the reader below must keep that key matched.
            json.putOpt("action_id", this.emjoId);
            json.putOpt("path", this.path);
        }

        return json;
    }


    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // Missing keys give empty strings and 0.
            this.toUid = json.optString("to_uid");
            this.emjoId = json.optInt("action_id");
            this.path = json.optString("path");

        }
    }

    public static class RoomExpressionMessageBuilder extends RoomContentBaseMessageBuilder {
        private String toUid;
        private int emjoId;
        private String path;

        /**
         * Type 2 is set here because the RoomContentBaseMessageBuilder parent sets no type of its
         * own.
         */
        public RoomExpressionMessageBuilder() {
            msgType(2);
        }

        public <T extends RoomExpressionMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends RoomExpressionMessageBuilder> T emjoId(int emjoId) {
            this.emjoId = emjoId;
            return (T) this;
        }

        public <T extends RoomExpressionMessageBuilder> T path(String path) {
            this.path = path;
            return (T) this;
        }
    }
}
