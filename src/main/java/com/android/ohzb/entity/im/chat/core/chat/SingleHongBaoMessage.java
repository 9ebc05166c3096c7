/*
 * Single-chat red-packet message carrying the packet id, a diamond amount, a text, a command, a
 * state, a type, the target uid and a nickname. TYPE_* constants give the packet kind and STATE_*
 * constants its grab status. The builder, which sets type code 9, feeds initFromBuilder; buildJson
 * writes the fields, storing coin under "diamond"; updateValueFromJson reads them back from the
 * inherited json.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleHongBaoMessage extends SingleBaseMessage {
    /**
     * Codes for the type field; the 0 that an absent "type" key yields matches none of them.
     */
    public static final int TYPE_COMMON = 1;         //普通类型
    public static final int TYPE_COMMAND = 2;        //指令类型
    public static final int TYPE_GRABBED_BY_OTHER = 3;  //发给别人的红包
    public static final int TYPE_GRABBED_BY_ME = 4;      //发给我的红包

    /**
     * Codes for the state field; STATE_READY_FOR_GRAB is 0, so a payload without "state" parses as
     * ready to grab.
     */
    public static final int STATE_READY_FOR_GRAB = 0;    //可抢状态
    public static final int STATE_GRABBED_BY_ME = 1;     //已抢状态
    public static final int STATE_GRABBED_BY_OTHER = 2;  //被别人抢走状态
    public static final int STATE_EXPIRY = 3;            //已过期状态

    /**
     * 红包 ID
     */
    private String bId;
    /**
     * 钻石数
     */
    private float coin;
    /**
     * 文案
     */
    private String content;
    /**
     * 指令
     */
    private String command;
    /**
     * 红包状态（STATE_*）
     */
    private int state;
    /**
     * 红包类型（TYPE_*）
     */
    private int type;

    private String touid;
    private String nickname;

    public SingleHongBaoMessage() {
        super();
    }

    public SingleHongBaoMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Only a SingleHongBaoMessageBuilder is copied; any other builder leaves the fields at
        // null and 0.
        if (builder instanceof SingleHongBaoMessageBuilder) {
            SingleHongBaoMessageBuilder b = (SingleHongBaoMessageBuilder) builder;
            this.bId = b.bId;
            this.coin = b.coin;
            this.content = b.content;
            this.command = b.command;
            this.state = b.state;
            this.type = b.type;
            this.touid = b.touid;
            this.nickname = b.nickname;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("b_id", bId);
        // The float is boxed and written under "diamond"; putOpt throws JSONException for a NaN or
        // infinite coin, which buildJson passes on to its caller.
        json.putOpt("diamond", coin);
        json.putOpt("content", content);
        json.putOpt("command", command);
        // state and type are always written, 0 included, so an unset state goes out as
        // STATE_READY_FOR_GRAB.
        json.putOpt("state", state);
        json.putOpt("type", type);
        json.putOpt("to_uid", touid);
        json.putOpt("nickname", nickname);
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        if (json != null) {
            // Strings absent from the payload come back as "" rather than null, including a bId or
            // command that was left out on write because it was null.
            this.bId = json.optString("b_id");
            // Read back with optDouble, so a value such as 2.5 keeps its fractional part after parsing.
            this.coin = (float) json.optDouble("diamond", 0);
            this.content = json.optString("content");
            this.command = json.optString("command");
            this.state = json.optInt("state");
            this.type = json.optInt("type");
            this.touid = json.optString("to_uid");
            this.nickname = json.optString("nickname");
        }
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public float getCoin() {
        return coin;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static class SingleHongBaoMessageBuilder extends BaseBuilder {

        private String bId;
        private float coin;
        private String content;
        private String command;
        private int state;
        private int type;
        private String touid;
        private String nickname;

        public SingleHongBaoMessageBuilder() {
            super();
            msgType(9);
        }

        public <T extends SingleHongBaoMessageBuilder> T bId(String bId) {
            this.bId = bId;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T coin(float coin) {
            this.coin = coin;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T command(String command) {
            this.command = command;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T state(int state) {
            this.state = state;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T type(int type) {
            this.type = type;
            return (T) this;
        }

        /**
         * The parameter toUid is stored in touid and later written as "to_uid".
         */
        public <T extends SingleHongBaoMessageBuilder> T touid(String toUid) {
            this.touid = toUid;
            return (T) this;
        }

        public <T extends SingleHongBaoMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }

    }

}
