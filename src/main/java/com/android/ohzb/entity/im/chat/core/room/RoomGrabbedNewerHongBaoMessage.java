/*
 * Grabbed red-packet message of type 8. All fields, copying and JSON handling come from
 * RoomGrabHongBaoBaseMessage; only the builder's type differs.
 */
package com.android.ohzb.entity.im.chat.core.room;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

public class RoomGrabbedNewerHongBaoMessage extends RoomGrabHongBaoBaseMessage {

    public RoomGrabbedNewerHongBaoMessage(){

    }

    public RoomGrabbedNewerHongBaoMessage(BaseMessage.BaseBuilder builder) {
        super(builder);
    }

    public static class RoomGrabbedNewerHongBaoMessageBuilder extends RoomGrabHongBaoBaseMessageBuilder{

        public RoomGrabbedNewerHongBaoMessageBuilder() {
            msgType(8);
        }

    }
}
