/*
 * Defines an abstract one-to-one chat message carrying a room invitation: name, content, icon, a
 * target uid and a bar id. A nested builder collects these values, the builder-taking constructor
 * hands it to the superclass constructor, and initFromBuilder copies the values in only when the
 * builder is of this nested type. buildJson writes name, content, icon and bar_id into a fresh
 * object, and updateValueFromJson reads the same four keys back from the inherited json field.
 * toUid takes part in neither step, so it is kept only in memory.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:单聊邀请进入房间消息
 */
public abstract class SingleInviteToRoomMessage extends SingleBaseMessage {
    private String name;
    private String content;
    private String icon;
    private String toUid;
    private int barId;

    public SingleInviteToRoomMessage() {
    }

    public SingleInviteToRoomMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        if (builder instanceof SingleInviteToRoomMessageBuilder) {
            SingleInviteToRoomMessageBuilder m_builder = (SingleInviteToRoomMessageBuilder) builder;
            this.name = m_builder.name;
            this.content = m_builder.content;
            this.icon = m_builder.icon;
            this.toUid = m_builder.toUid;
            this.barId = m_builder.barId;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Starts from an empty object rather than a superclass result, so only the keys below are
        // written. putOpt skips a null name, content or icon, while barId, being a primitive, is
        // always written, 0 included.
        JSONObject jo = new JSONObject();
        jo.putOpt("name",name);
        jo.putOpt("content",content);
        jo.putOpt("icon",icon);
        jo.putOpt("bar_id",barId);
        return jo;
    }

    @Override
    protected void updateValueFromJson() {
        if(json!=null){

            // A key absent from json reads back as optString's default rather than null, and a
            // missing bar_id as 0, so a null name skipped by buildJson does not come back as null.
            name = json.optString("name");
            content = json.optString("content");
            icon = json.optString("icon");
            barId = json.optInt("bar_id");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBarId() {
        return barId;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    /**
     * initFromBuilder copies values out only when the builder passed in is this type; other
     * builder types leave the message fields at their defaults.
     */
    public static class SingleInviteToRoomMessageBuilder extends BaseBuilder{
        private String name;
        private String content;
        private String icon;
        private int barId;
        private String toUid;

        /**
         * Each setter returns this, cast to whatever builder subtype the caller's assignment asks
         * for, so chains can go on with subclass setters. Asking for a type the builder is not
         * fails with ClassCastException at the call site.
         */
        public <T extends SingleInviteToRoomMessageBuilder> T name(String name) {
            this.name = name;
            return (T) this;
        }

        public <T extends SingleInviteToRoomMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }
        public <T extends SingleInviteToRoomMessageBuilder> T icon(String icon) {
            this.icon = icon;
            return (T) this;
        }
        public <T extends SingleInviteToRoomMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends SingleInviteToRoomMessageBuilder> T barId(int barId) {
            this.barId = barId;
            return (T) this;
        }
    }
}
