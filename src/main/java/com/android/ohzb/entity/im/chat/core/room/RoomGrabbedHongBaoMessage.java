/*
 * Grabbed red-packet message of type 5. All fields, copying and JSON handling come from
 * RoomGrabHongBaoBaseMessage; only the builder's type differs.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

public class RoomGrabbedHongBaoMessage extends RoomGrabHongBaoBaseMessage {

    public RoomGrabbedHongBaoMessage(){

    }

    public RoomGrabbedHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    public static class RoomGrabbedHongBaoMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder{

        public RoomGrabbedHongBaoMessageBuilder() {
            msgType(5);
        }

    }
}
