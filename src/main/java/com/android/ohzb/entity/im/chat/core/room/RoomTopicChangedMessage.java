/*
 * Room notice of type 14 that carries a topic string and a sex value. Both are copied from a
 * RoomTopicChangedMessageBuilder in initFromBuilder or set directly. No JSON key is read or
 * written here, so neither is filled from the inherited json field.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.RoomUIBaseMessage;

public class RoomTopicChangedMessage extends RoomUIBaseMessage {

    private String topic;
    private int sex;

    public RoomTopicChangedMessage(){
    }

    public RoomTopicChangedMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseMessage.BaseBuilder builder) {
        // Other builder types leave topic null and sex 0.
        if(builder instanceof RoomTopicChangedMessageBuilder){
            RoomTopicChangedMessageBuilder b = (RoomTopicChangedMessageBuilder)builder;
            this.topic = b.topic;
            this.sex = b.sex;
        }
    }

    @Override
    protected void updateValueFromJson() {

    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public static class RoomTopicChangedMessageBuilder extends RoomBaseMessageBuilder{

        private String topic;
        private int sex;

        public RoomTopicChangedMessageBuilder(){
            msgType(14);
        }

        /**
         * Returns this cast to the caller's T. The cast is unchecked, so a wrong target type fails
         * with ClassCastException where the result is assigned.
         */
        public <T extends RoomTopicChangedMessageBuilder> T topic(String topic) {
            this.topic = topic;
            return (T)this;
        }

        public <T extends RoomTopicChangedMessageBuilder> T sex(int sex) {
            this.sex = sex;
            return (T)this;
        }
    }
}
