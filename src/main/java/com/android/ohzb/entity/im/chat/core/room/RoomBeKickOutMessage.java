/*
 * Room notice of type 13 that holds only a nickname. The value comes from a
 * RoomBeKickOutMessageBuilder or from setNickname. No JSON key is read or written here.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

public class RoomBeKickOutMessage extends RoomUIBaseMessage {

    private String nickname;

    public RoomBeKickOutMessage(){
    }

    public RoomBeKickOutMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // Other builder types leave nickname null.
        if(builder instanceof RoomBeKickOutMessageBuilder){
            RoomBeKickOutMessageBuilder b = (RoomBeKickOutMessageBuilder)builder;
            this.nickname = b.nickname;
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

    public static class RoomBeKickOutMessageBuilder extends RoomBaseMessageBuilder{

        private String nickname;

        public RoomBeKickOutMessageBuilder(){
            msgType(13);
        }

        public <T extends RoomBeKickOutMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            // The unchecked cast returns the builder as the caller's inferred subtype, so chained
            // calls keep compiling.
            return (T)this;
        }
    }
}
