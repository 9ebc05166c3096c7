/*
 * Room notice of type 16 that carries a nickname, a grabber's guid and nickname, and an int packet
 * id. It extends RoomUIBaseMessage directly rather than RoomGrabHongBaoBaseMessage, whose packet
 * id is a String. Its fields come only from its builder or the setters, and no JSON key is read or
 * written here.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

public class RoomHongbaoGrabbedEmptyMessage extends RoomUIBaseMessage {

    private String nickname;
    private String guid;
    private String gNickname;
    private int bId;

    public RoomHongbaoGrabbedEmptyMessage(){
    }

    public RoomHongbaoGrabbedEmptyMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        if(builder instanceof RoomHongbaoGrabbedEmptyMessageBuilder){
            // Builder and message spell a field differently: the builder's gnickname fills
            // gNickname. Other builder types leave the strings null and bId 0.
            RoomHongbaoGrabbedEmptyMessageBuilder b = (RoomHongbaoGrabbedEmptyMessageBuilder)builder;
            this.nickname = b.nickname;
            this.guid = b.guid;
            this.gNickname = b.gnickname;
            this.bId = b.bId;
        }
    }

    @Override
    protected void updateValueFromJson() {

    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getgNickname() {
        return gNickname;
    }

    public void setgNickname(String gNickname) {
        this.gNickname = gNickname;
    }

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public static class RoomHongbaoGrabbedEmptyMessageBuilder extends RoomBaseMessageBuilder{

        private String nickname;
        private String guid;
        private String gnickname;
        private int bId;

        public RoomHongbaoGrabbedEmptyMessageBuilder() {
            msgType(16);
        }

        public <T extends RoomHongbaoGrabbedEmptyMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T)this;
        }

        public <T extends RoomHongbaoGrabbedEmptyMessageBuilder> T guid(String guid) {
            this.guid = guid;
            return (T)this;
        }

        /**
         * This is spelled with a lower-case n, unlike the gNickname setter on
         * RoomGrabHongBaoBaseMessageBuilder, so callers chaining both builders must use each
         * spelling.
         */
        public <T extends RoomHongbaoGrabbedEmptyMessageBuilder> T gnickname(String gnickname) {
            this.gnickname = gnickname;
            return (T)this;
        }

        /**
         * bId is an int here, so a String packet id taken from the grab messages has to be parsed
         * before it can be passed.
         */
        public <T extends RoomHongbaoGrabbedEmptyMessageBuilder> T bId(int bId) {
            this.bId = bId;
            return (T)this;
        }

    }
}
