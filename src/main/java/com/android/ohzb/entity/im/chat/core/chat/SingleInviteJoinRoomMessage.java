/*
 * Room-invite message variant that inherits all fields, JSON handling and builder setters from
 * SingleInviteToRoomMessage; its builder only sets message type code 8.
 */
package com.android.ohzb.entity.im.chat.core.chat;

public class SingleInviteJoinRoomMessage extends SingleInviteToRoomMessage {

    public SingleInviteJoinRoomMessage() {
        super();
    }

    public SingleInviteJoinRoomMessage(BaseBuilder builder) {
        super(builder);
    }

    public static class SingleInviteJoinRoomMessageBuilder extends SingleInviteToRoomMessageBuilder {

        public SingleInviteJoinRoomMessageBuilder() {
            super();
            msgType(8);
        }

    }

}
