/*
 * Room-invite message variant that inherits all fields, JSON handling and builder setters from
 * SingleInviteToRoomMessage; its builder only changes the message type code to 7.
 */
package com.android.ohzb.entity.im.chat.core.chat;

public class SingleInviteComeIntoRoomMessage extends SingleInviteToRoomMessage {

    public SingleInviteComeIntoRoomMessage() {
        super();
    }

    public SingleInviteComeIntoRoomMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleInviteComeIntoRoomMessageBuilder extends SingleInviteToRoomMessageBuilder {

        public SingleInviteComeIntoRoomMessageBuilder() {
            super();
            msgType(7);
        }

    }

}
