/*
 * Single-chat emoji message: everything of SingleContentMessage plus an emoji key, which is copied
 * from the builder, written as "emoji" and read back after the parent's fields.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleExpressionMessage extends SingleContentMessage {

    private String emojiKey;

    public SingleExpressionMessage() {
        super();
    }

    public SingleExpressionMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // Runs after the parent has copied the content fields from the same builder; a builder of
        // another kind leaves emojiKey null.
        if (builder instanceof SingleExpressionMessageBuilder) {
            SingleExpressionMessageBuilder b = (SingleExpressionMessageBuilder) builder;
            this.emojiKey = b.emojiKey;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        if (json != null) {
            // A null emojiKey is skipped by putOpt and reads back as an empty string.
            json.putOpt("emoji", emojiKey);
        }
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            this.emojiKey = json.optString("emoji");
        }
    }

    public String getEmojiKey() {
        return emojiKey;
    }

    public void setEmojiKey(String emojiKey) {
        this.emojiKey = emojiKey;
    }

    public static class SingleExpressionMessageBuilder extends SingleContentMessageBuilder {

        private String emojiKey;

        public SingleExpressionMessageBuilder() {
            super();
            msgType(4);
        }

        /**
         * Stores into emojiKey; the method is named after the JSON key rather than the field.
         */
        public <T extends SingleExpressionMessageBuilder> T emoji(String emojiKey) {
            this.emojiKey = emojiKey;
            return (T) this;
        }

    }

}
