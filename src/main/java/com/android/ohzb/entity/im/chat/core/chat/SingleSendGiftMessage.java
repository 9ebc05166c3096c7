/*
 * Gift message subclass that adds no fields; it differs from SingleGiftMessage only in a builder
 * whose constructor passes 11 to msgType.
 */
package com.android.ohzb.entity.im.chat.core.chat;

public class SingleSendGiftMessage extends SingleGiftMessage{




    public SingleSendGiftMessage() {
    }



    public SingleSendGiftMessage(BaseBuilder builder){
        super(builder);
    }



    public static class SingleSendGiftMessageBuilder extends SingleGiftBuilder{
        public SingleSendGiftMessageBuilder(){
            msgType(11);
        }
    }
}
