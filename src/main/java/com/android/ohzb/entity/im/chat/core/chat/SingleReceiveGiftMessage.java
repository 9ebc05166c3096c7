/*
 * Gift message subclass that adds no fields; it differs from SingleGiftMessage only in a builder
 * whose constructor passes 5 to msgType.
 */
package com.android.ohzb.entity.im.chat.core.chat;

public class SingleReceiveGiftMessage extends SingleGiftMessage{



    public SingleReceiveGiftMessage() {
    }



    public SingleReceiveGiftMessage(BaseBuilder builder){
        super(builder);
    }


    public static class SingleReceiveGiftMessageBuilder extends SingleGiftBuilder {
        public SingleReceiveGiftMessageBuilder(){
            msgType(5);
        }
    }
}
