/*
 * Room notice of type 12 that holds a nickname and a long time value. Both are filled only from a
 * RoomBeBanMessageBuilder or through the setters. No JSON key is read or written here.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

public class RoomBeBanMessage extends RoomUIBaseMessage {

    private String nickname;
    private long time;

    public RoomBeBanMessage(){
    }

    public RoomBeBanMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // Only a RoomBeBanMessageBuilder is copied. Any other builder leaves nickname null and
        // time 0.
        if(builder instanceof RoomBeBanMessageBuilder){
            RoomBeBanMessageBuilder b = (RoomBeBanMessageBuilder)builder;
            this.nickname = b.nickname;
            this.time = b.time;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public static class RoomBeBanMessageBuilder extends RoomBaseMessageBuilder{

        private String nickname;
        private long time;

        public RoomBeBanMessageBuilder(){
            msgType(12);
        }

        public <T extends RoomBeBanMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T)this;
        }

        public <T extends RoomBeBanMessageBuilder> T time(long time) {
            this.time = time;
            return (T)this;
        }
    }
}
