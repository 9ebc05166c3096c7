/*
 * Base single-chat message with text content and the peer's profile data: nickname, target uid,
 * face, sex, age and constellation. Values flow from SingleContentMessageBuilder into the message
 * through initFromBuilder, out to JSON in buildJson, and back from the inherited json in
 * updateValueFromJson. Subclasses such as SingleExpressionMessage and SingleBlackListNotifyMessage
 * call each of these through super first and then add their own keys, so this field set is shared
 * by all of them.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleContentMessage extends SingleBaseMessage {

    /**
     * 单聊消息中的文本内容
     */
    private String content;

    private String nickname;

    /**
     * Filled from the builder's toUid and stored under the JSON key "to_uid".
     */
    private String touid;

    private String face;

    private int sex;

    private int age;

    private String constellation;

    public SingleContentMessage() {
        super();
    }

    public SingleContentMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Any other builder type leaves every field at its default of null or 0; subclass builders
        // pass this check because they extend SingleContentMessageBuilder.
        if (builder instanceof SingleContentMessageBuilder) {
            SingleContentMessageBuilder b = (SingleContentMessageBuilder) builder;
            this.content = b.content;
            this.nickname = b.nickname;
            this.touid = b.toUid;
            this.face = b.face;
            this.sex = b.sex;
            this.age = b.age;
            this.constellation = b.constellation;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // A new object on each call, which subclasses append to. putOpt leaves out null strings,
        // so only set text fields appear, while sex and age are always written, 0 included.
        JSONObject json = new JSONObject();
        json.putOpt("content", content);
        json.putOpt("nickname", nickname);
        json.putOpt("to_uid", touid);
        json.putOpt("face", face);
        json.putOpt("sex", sex);
        json.putOpt("age", age);
        json.putOpt("constellation", constellation);
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        // Without a parsed json every field keeps its current value. With one, missing strings
        // become empty strings and missing numbers 0, so a nickname that was null and left out on
        // write reads back as "".
        if (json != null) {
            this.content = json.optString("content");
            this.nickname = json.optString("nickname");
            this.touid = json.optString("to_uid");
            this.face = json.optString("face");
            this.sex = json.optInt("sex");
            this.age = json.optInt("age");
            this.constellation = json.optString("constellation");
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Declares no constructor and sets no message type; subclass builders such as
     * SingleExpressionMessageBuilder call msgType in their constructors.
     */
    public static class SingleContentMessageBuilder extends BaseBuilder {

        private String content;

        private String nickname;

        private String toUid;

        private String face;

        private int sex;

        private int age;

        private String constellation;

        /**
         * T is inferred from the assignment target and the cast is unchecked, so assigning the
         * result to a variable of a different builder subclass fails with ClassCastException at
         * the call site.
         */
        public <T extends SingleContentMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T touid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T face(String face) {
            this.face = face;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T sex(int sex) {
            this.sex = sex;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T age(int age) {
            this.age = age;
            return (T) this;
        }

        public <T extends SingleContentMessageBuilder> T constellation(String constellation) {
            this.constellation = constellation;
            return (T) this;
        }

    }

}
