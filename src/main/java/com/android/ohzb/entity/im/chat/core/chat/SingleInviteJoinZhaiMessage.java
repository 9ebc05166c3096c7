/*
 * Single-chat invitation to join a zhai, carrying a name, a text, an icon, the zhai id and the
 * invited user's uid. The builder sets type MSG_TYPE_INVITE_JOIN_ZHAI and collects the values;
 * initFromBuilder copies all five into the message, while buildJson and updateValueFromJson handle
 * only four of them.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleInviteJoinZhaiMessage extends SingleBaseMessage {

    private String name;
    private String content;
    private String icon;
    /**
     * Written as "zhai_id" and filled by the builder's barId method.
     */
    private int zhaiId;
    /**
     * 邀请用户 uid，不写入 JSON
     */
    private String toUid;


    public SingleInviteJoinZhaiMessage() {
        super();
    }

    public SingleInviteJoinZhaiMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // A builder of any other kind leaves every field at null or 0.
        if (builder instanceof SingleInviteJoinZhaiMessageBuilder) {
            SingleInviteJoinZhaiMessageBuilder b = (SingleInviteJoinZhaiMessageBuilder) builder;
            this.name = b.name;
            this.content = b.content;
            this.icon = b.icon;
            this.toUid = b.toUid;
            this.zhaiId = b.zhaiId;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // name, content and icon are left out when null; zhai_id is always written, 0 included.
        JSONObject json = new JSONObject();
        json.putOpt("name", name);
        json.putOpt("content", content);
        json.putOpt("icon", icon);
        json.putOpt("zhai_id", zhaiId);
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        // toUid is not touched here, so after parsing it keeps whatever was set before, which is
        // null on a freshly created message.
        if (json != null) {
            this.name = json.optString("name");
            this.content = json.optString("content");
            this.icon = json.optString("icon");
            this.zhaiId = json.optInt("zhai_id");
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

    public int getZhaiId() {
        return zhaiId;
    }

    public void setZhaiId(int zhaiId) {
        this.zhaiId = zhaiId;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public static class SingleInviteJoinZhaiMessageBuilder extends BaseBuilder {

        private String name;
        private String content;
        private String icon;
        private String toUid;
        private int zhaiId;

        public SingleInviteJoinZhaiMessageBuilder() {
            super();
            msgType(MSG_TYPE_INVITE_JOIN_ZHAI);
        }

        public <T extends SingleInviteJoinZhaiMessageBuilder> T name(String name) {
            this.name = name;
            return (T) this;
        }

        public <T extends SingleInviteJoinZhaiMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }

        public <T extends SingleInviteJoinZhaiMessageBuilder> T icon(String icon) {
            this.icon = icon;
            return (T) this;
        }

        public <T extends SingleInviteJoinZhaiMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        /**
         * Named barId but stores into zhaiId, which buildJson writes as "zhai_id"; no other
         * builder setter reaches that field.
         */
        public <T extends SingleInviteJoinZhaiMessageBuilder> T barId(int barId) {
            this.zhaiId = barId;
            return (T) this;
        }

    }

}
