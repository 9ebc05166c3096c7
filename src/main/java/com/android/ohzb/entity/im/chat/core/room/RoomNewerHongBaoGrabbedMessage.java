/*
 * Grabbed red-packet message of type 9. All fields, copying and JSON handling come from
 * RoomGrabHongBaoBaseMessage; only the builder's type differs.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

public class RoomNewerHongBaoGrabbedMessage extends RoomGrabHongBaoBaseMessage {

    public RoomNewerHongBaoGrabbedMessage(){

    }

    public RoomNewerHongBaoGrabbedMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    public static class RoomNewerHongBaoGrabbedMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder {

        public RoomNewerHongBaoGrabbedMessageBuilder() {
            msgType(9);
        }

    }
}
