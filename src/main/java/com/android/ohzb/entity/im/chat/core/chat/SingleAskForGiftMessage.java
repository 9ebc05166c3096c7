/*
 * Gift message variant that takes all its fields, JSON keys and parsing from SingleGiftMessage;
 * only its builder differs, by setting type code 6.
 */
package com.android.ohzb.entity.im.chat.core.chat;

public class SingleAskForGiftMessage extends SingleGiftMessage {

    public SingleAskForGiftMessage() {
        super();
    }

    public SingleAskForGiftMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleAskForGiftMessageBuilder extends SingleGiftBuilder {

        public SingleAskForGiftMessageBuilder() {
            super();
            msgType(6);
        }

    }

}
