/*
 * Room message of type 7 that carries a uid, an int packet id and a state value. uid and bId come
 * from RoomNewerHongBaoMessageBuilder or the setters. state has no builder counterpart and changes
 * only through setState. No JSON key is read or written here.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

public class RoomNewerHongBaoMessage extends RoomUIBaseMessage {

    private String uid;
    private int bId;
    private int state;

    public RoomNewerHongBaoMessage(){
    }

    public RoomNewerHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // Any other builder type leaves uid null and bId 0.
        if(builder instanceof RoomNewerHongBaoMessageBuilder){
            RoomNewerHongBaoMessageBuilder b = (RoomNewerHongBaoMessageBuilder)builder;
            this.uid = b.uid;
            this.bId = b.bId;
        }
    }

    @Override
    protected void updateValueFromJson() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    /**
     * Stays 0 until setState is called, because neither constructor nor initFromBuilder assigns
     * it.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class RoomNewerHongBaoMessageBuilder extends RoomBaseMessageBuilder{

        private String uid;
        private int bId;

        public RoomNewerHongBaoMessageBuilder() {
            msgType(7);
        }

        public <T extends RoomNewerHongBaoMessageBuilder> T uid(String uid) {
            this.uid = uid;
            return (T)this;
        }

        public <T extends RoomNewerHongBaoMessageBuilder> T bId(int bId) {
            this.bId = bId;
            return (T)this;
        }

    }
}
