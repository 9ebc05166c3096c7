/*
 * Base for room messages that show who posted them: nickname, face and sex. A
 * RoomContentBaseMessageBuilder supplies all three. buildJson adds nickname and face to the
 * parent's JSON, and updateValueFromJson reads those two back from the inherited json field, so
 * sex travels only through the builder and the setters. RoomActionMessage and
 * RoomUiExpressionMessage extend both this class and its builder; they call these methods first
 * and then add their own keys.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomContentBaseMessage extends RoomUIBaseMessage {
    /**"post":发帖用户身份（0—未登录用户、3—房主）
     * */
    public static final int POST_VISITOR = 0;
    public static final int POST_LORD = 3;

    private String nickname;

    private String face;

    private int sex;

    public RoomContentBaseMessage(){
    }

    public RoomContentBaseMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // Subclass builders also pass this test, so subclasses get these three fields by calling
        // super first.
        if(builder instanceof RoomContentBaseMessageBuilder){
            RoomContentBaseMessageBuilder b = (RoomContentBaseMessageBuilder)builder;
            this.nickname = b.nickname;
            this.face = b.face;
            this.sex = b.sex;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        // A null from the parent is passed on unchanged, which is why subclasses repeat this
        // check. putOpt drops a null nickname or face instead of writing the key.
        if(json != null){
            json.putOpt("nickname", nickname);
            json.putOpt("face", face);
        }
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        if(json != null){
            // optString yields an empty string for a missing key, so after parsing these fields
            // are not null while json is set.
            this.nickname = json.optString("nickname");
            this.face = json.optString("face");
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    /**
     * Extends BaseMessage.BaseBuilder directly and sets no message type. Subclass builders such as
     * RoomActionMessageBuilder call msgType in their constructors.
     */
    public static class RoomContentBaseMessageBuilder extends BaseMessage.BaseBuilder {

        private String nickname;
        private String face;
        private int sex;

        public <T extends RoomContentBaseMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T)this;
        }

        public <T extends RoomContentBaseMessageBuilder> T face(String face) {
            this.face = face;
            return (T)this;
        }

        public <T extends RoomContentBaseMessageBuilder> T sex(int sex) {
            this.sex = sex;
            return (T)this;
        }
    }
}
