/*
 * Grabbed red-packet message of type 6. All fields, copying and JSON handling come from
 * RoomGrabHongBaoBaseMessage; only the builder's type differs.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

public class RoomHongBaoGrabbedMessage extends RoomGrabHongBaoBaseMessage {

    public RoomHongBaoGrabbedMessage(){

    }

    public RoomHongBaoGrabbedMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    public static class RoomHongBaoGrabbedMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {

        public RoomHongBaoGrabbedMessageBuilder() {
            msgType(6);
        }

    }
}
