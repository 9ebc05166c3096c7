/*
 * Single-chat notice about a blacklist change, carrying everything of SingleContentMessage plus a
 * friend flag, a title and a type. The builder collects values, initFromBuilder copies them after
 * the parent's fields, buildJson appends three keys to the parent's JSON object, and
 * updateValueFromJson reads them back after the parent has read its own.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleBlackListNotifyMessage extends SingleContentMessage {

    /**
     * 拉黑
     */
    public static final int BLACK = 0;
    /**
     * 解除拉黑
     */
    public static final int CANCEL_BLACK = 1;

    /**
     * Serialized as "is_friend" and read with optInt, so an absent or non-numeric value becomes 0.
     */
    private int isFriend;
    private String title;
    /**
     * 0:拉黑状态  1:解除拉黑
     */
    private int type;

    public SingleBlackListNotifyMessage() {
        super();
    }

    public SingleBlackListNotifyMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // The parent has already copied its content fields from the same builder; this check only
        // adds the blacklist fields, so a plain SingleContentMessageBuilder leaves them at 0 and
        // null.
        if (builder instanceof SingleBlackListNotifyMessageBuilder) {
            SingleBlackListNotifyMessageBuilder b = (SingleBlackListNotifyMessageBuilder) builder;
            this.isFriend = b.isFriend;
            this.title = b.title;
            this.type = b.type;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        if (json != null) {
            // These keys share one object with the parent's keys, so reusing a name such as
            // "content" here would overwrite the parent's value; putOpt skips a null title, which
            // then reads back as an empty string.
            json.putOpt("is_friend", isFriend)
                    .putOpt("title", title)
                    .putOpt("type", type);
        }
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            this.isFriend = json.optInt("is_friend");
            this.title = json.optString("title");
            // A missing "type" key reads as 0, which equals BLACK, not CANCEL_BLACK.
            this.type = json.optInt("type");
        }
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class SingleBlackListNotifyMessageBuilder extends SingleContentMessageBuilder {

        private int isFriend;
        private String title;
        private int type;

        public SingleBlackListNotifyMessageBuilder() {
            super();
            msgType(14);
        }

        public <T extends SingleBlackListNotifyMessageBuilder> T isFriend(int isFriend) {
            this.isFriend = isFriend;
            return (T) this;
        }

        public <T extends SingleBlackListNotifyMessageBuilder> T title(String title) {
            this.title = title;
            return (T) this;
        }
        public <T extends SingleBlackListNotifyMessageBuilder> T type(int type) {
            this.type = type;
            return (T) this;
        }
    }

}
