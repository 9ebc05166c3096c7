/*
 * Adds a rotation value to the object message, keeps it in the inherited objectState, and writes
 * it under the JSON key rotation; its builder passes 2 to msgType.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePictureMessage extends SingleObjMessage{


    public SinglePictureMessage() {
    }

    public SinglePictureMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // objectState is non-null here, because the superclass call has just created it
            // whenever json is non-null.
            objectState.rotation = json.optInt("rotation");
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jo = super.buildJson();
        if (jo != null) {
            // The superclass's buildJson has already created objectState whenever it returns a
            // non-null object.
            jo.putOpt("rotation", objectState.rotation);
        }
        return jo;
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // A SinglePictureMessageBuilder is also a SingleObjMessageBuilder, so the superclass call
        // has created objectState before this assignment.
        if (builder instanceof SinglePictureMessageBuilder) {
            SinglePictureMessageBuilder m_builder = (SinglePictureMessageBuilder) builder;
            objectState.rotation = m_builder.rotation;
        }
    }

    public int getRotation() {
        return objectState.rotation;
    }

    public void setRotation(int rotation) {
        this.objectState.rotation = rotation;
    }

    public static class SinglePictureMessageBuilder extends
            SingleObjMessageBuilder {
        private int rotation;

        public SinglePictureMessageBuilder() {
            msgType(2);
        }

        public <T extends SinglePictureMessageBuilder> T rotation(int rotation) {
            this.rotation = rotation;
            return (T) this;
        }
    }
}
