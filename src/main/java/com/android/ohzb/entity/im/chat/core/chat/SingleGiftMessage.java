/*
 * Single-chat gift message holding the gift id, name, count, icon, charm value and a text, plus
 * the target uid, sex and nickname. It extends SingleBaseMessage directly, so it keeps its own
 * content, toUid, sex and nickname instead of inheriting SingleContentMessage's, yet writes them
 * under the same JSON keys. Data moves from the builder through initFromBuilder into the fields
 * and out in buildJson, and on receipt from the inherited json back into the fields via
 * updateValueFromJson. SingleAskForGiftMessage reuses all of it with another builder type code.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleGiftMessage extends SingleBaseMessage {

    private int giftId;

    private String giftName;

    private int num;

    private String icon;

    private int charm;

    private String content;

    private String toUid;

    private int sex;

    private String nickname;

    public SingleGiftMessage() {
        super();
    }

    public SingleGiftMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // SingleAskForGiftMessageBuilder passes this check as a subclass, so asking for a gift
        // copies exactly the same fields; any other builder leaves them at null and 0.
        if (builder instanceof SingleGiftBuilder) {
            SingleGiftBuilder b = (SingleGiftBuilder) builder;
            this.giftId = b.giftId;
            this.toUid = b.toUid;
            this.giftName = b.giftName;
            this.num = b.num;
            this.icon = b.icon;
            this.charm = b.charm;
            this.content = b.content;
            this.sex = b.sex;
            this.nickname = b.nickname;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Ints are always written, so a gift with num 0 still carries "num": 0, while null strings
        // such as an unset icon are left out by putOpt.
        JSONObject json = new JSONObject();
        json.putOpt("gift_id", giftId);
        json.putOpt("to_uid", toUid);
        json.putOpt("gift_name", giftName);
        json.putOpt("num", num);
        json.putOpt("icon", icon);
        json.putOpt("charm", charm);
        json.putOpt("content", content);
        json.putOpt("sex", sex);
        json.putOpt("nickname", nickname);
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        // On read, missing ints become 0 and missing strings become empty; for example a payload
        // with only gift_id 5 and num 3 gives giftName "" and charm 0.
        if (json != null) {
            this.giftId = json.optInt("gift_id");
            this.toUid = json.optString("to_uid");
            this.giftName = json.optString("gift_name");
            this.num = json.optInt("num");
            this.icon = json.optString("icon");
            this.charm = json.optInt("charm");
            this.content = json.optString("content");
            this.sex = json.optInt("sex");
            this.nickname = json.optString("nickname");
        }
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * No constructor here, so this builder sets no message type of its own;
     * SingleAskForGiftMessageBuilder sets one in its constructor.
     */
    public static class SingleGiftBuilder extends BaseBuilder {

        private int giftId;
        private String giftName;
        private int num;
        private String icon;
        private int charm;
        private String content;
        private String toUid;
        private int sex;
        private String nickname;

        /**
         * Each setter returns this typed as SingleGiftBuilder whatever T is, so a chain started on
         * a subclass builder continues with SingleGiftBuilder's type and needs a cast to get the
         * subclass type back.
         */
        public <T extends SingleGiftBuilder> SingleGiftBuilder giftId(int giftId) {
            this.giftId = giftId;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder toUid(String toUid) {
            this.toUid = toUid;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder giftName(String giftName) {
            this.giftName = giftName;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder num(int num) {
            this.num = num;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder charm(int charm) {
            this.charm = charm;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder content(String content) {
            this.content = content;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder sex(int sex) {
            this.sex = sex;
            return this;
        }

        public <T extends SingleGiftBuilder> SingleGiftBuilder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

    }

}
