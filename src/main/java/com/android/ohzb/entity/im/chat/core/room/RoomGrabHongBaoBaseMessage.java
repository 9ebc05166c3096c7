/*
 * Shared base for the messages about a grabbed red packet, holding the grabber's uid and nickname
 * plus a packet id. RoomGrabbedHongBaoMessage, RoomHongBaoGrabbedMessage and the two newer-packet
 * variants each add only a builder whose constructor picks the type (5, 6, 8 or 9). This class
 * therefore does all of their copying, JSON writing of g_uid and g_nickname, and reading back.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomGrabHongBaoBaseMessage extends RoomUIBaseMessage {

    private String gUid;
    private String gNickname;
    private String bId;

    public RoomGrabHongBaoBaseMessage(){

    }

    public RoomGrabHongBaoBaseMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        if(builder instanceof RoomGrabHongBaoBaseMessageBuilder){
            // The builder names its uid field guid, and it lands in gUid here. Other builder types
            // leave all three fields null.
            RoomGrabHongBaoBaseMessageBuilder b = (RoomGrabHongBaoBaseMessageBuilder)builder;
            this.bId = b.bId;
            this.gUid = b.guid;
            this.gNickname = b.gNickname;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        if(json != null){
            // putOpt leaves out a null value, so a message built without guid or gNickname has no
            // such key.
            json.putOpt("g_uid", this.gUid);
            json.putOpt("g_nickname", this.gNickname);
        }
        return json;
    }

    @Override
    protected void updateValueFromJson() {
        if(json != null){
            // Absent keys become empty strings.
            this.gUid = json.optString("g_uid");
            this.gNickname = json.optString("g_nickname");
        }
    }

    public String getgUid() {
        return gUid;
    }

    public void setgUid(String gUid) {
        this.gUid = gUid;
    }

    public String getgNickname() {
        return gNickname;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public void setgNickname(String gNickname) {
        this.gNickname = gNickname;
    }

    public static class RoomGrabHongBaoBaseMessageBuilder extends RoomBaseMessageBuilder {

        private String guid;
        private String gNickname;
        private String bId;

        /**
         * Each setter returns this cast to the caller's T, so a chain started on a subclass
         * builder keeps that builder's type.
         */
        public <T extends RoomGrabHongBaoBaseMessageBuilder> T guid(String guid) {
            this.guid = guid;
            return (T)this;
        }

        public <T extends RoomGrabHongBaoBaseMessageBuilder> T gNickname(String gNickname) {
            this.gNickname = gNickname;
            return (T)this;
        }

        public <T extends RoomGrabHongBaoBaseMessageBuilder> T bId(String bId) {
            this.bId = bId;
            return (T)this;
        }
    }
}
