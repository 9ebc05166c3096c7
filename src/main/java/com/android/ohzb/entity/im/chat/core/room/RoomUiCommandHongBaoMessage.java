/*
 * Red-packet message variant of type 10 that reuses every field and the JSON handling of
 * RoomUiHongBaoMessage. Its overrides only delegate to the parent.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUiCommandHongBaoMessage extends RoomUiHongBaoMessage {

    public RoomUiCommandHongBaoMessage(){
    }

    public RoomUiCommandHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        super.initFromBuilder(builder);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        return super.buildJson();
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
    }

    public static class RoomSendCommandHongBaoMessageBuilder extends RoomUiHongBaoMessage.RoomSendHongBaoMessageBuilder {
        /**
         * This runs after the parent builder's constructor, so type 10 replaces any type that
         * constructor set.
         */
        public RoomSendCommandHongBaoMessageBuilder(){
            msgType(10);
        }
    }
}
