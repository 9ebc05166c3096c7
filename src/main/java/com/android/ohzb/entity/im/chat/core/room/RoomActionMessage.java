/*
 * Room message that adds a target user id and an action id to the nickname and face kept by
 * RoomContentBaseMessage. Values come in either from RoomActionMessageBuilder, which
 * initFromBuilder copies, or from the inherited json field, which updateValueFromJson reads.
 * buildJson writes them out under the keys to_uid and action_id, so both directions must keep
 * those key names matched.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomActionMessage extends RoomContentBaseMessage {

    private String toUid;
    private int actionId;

    public RoomActionMessage(){
    }

    public RoomActionMessage(BaseMessage.BaseBuilder builder){
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // The parent copies nickname, face and sex first. A builder of any other type leaves toUid
        // null and actionId 0.
        super.initFromBuilder(builder);
        if(builder instanceof RoomActionMessageBuilder){
            RoomActionMessageBuilder b = (RoomActionMessageBuilder)builder;
            this.toUid = b.toUid;
            this.actionId = b.actionId;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        if(json != null){
            // putOpt skips a null toUid. The int actionId is boxed and always written, so an unset
            // action still goes out as 0.
            json.putOpt("to_uid", this.toUid);
            json.putOpt("action_id", this.actionId);
        }
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if(json != null){
            // A missing key gives an empty string or 0, not null.
            this.toUid = json.optString("to_uid");
            this.actionId = json.optInt("action_id");
        }
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public static class RoomActionMessageBuilder extends RoomContentBaseMessageBuilder{
        private String toUid;
        private int actionId;

        public RoomActionMessageBuilder(){
            msgType(3);
        }

        public <T extends RoomActionMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            // The unchecked cast lets subclass builders keep chaining. A T that the builder is not
            // fails with ClassCastException where the result is assigned.
            return (T)this;
        }

        public <T extends RoomActionMessageBuilder> T actionId(int actionId) {
            this.actionId = actionId;
            return (T)this;
        }
    }
}
