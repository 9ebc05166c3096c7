/*
 * Record that ties a room id, kept in zId, to the message state held by BaseMessageRecord.
 */
package com.android.ohzb.entity.im.chat;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

public class RoomMessageRecord extends BaseMessageRecord{

    private String zId;

    public RoomMessageRecord() {}

    /**
     * Passes the message to the parent record first, then stores the room id.
     */
    public RoomMessageRecord(String roomId,BaseMessage msg) {
        super(msg);
        this.zId = roomId;

    }

    public RoomMessageRecord(String roomId,BaseMessage.BaseBuilder builder) {
        this.zId = roomId;
    }




}
