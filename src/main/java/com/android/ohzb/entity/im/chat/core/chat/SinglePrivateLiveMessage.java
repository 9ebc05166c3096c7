/*
 * Adds a title, room id and room key to the content message. The builder, which passes 17 to
 * msgType, collects them, and initFromBuilder copies them after the superclass's fields. buildJson
 * adds them under title, room_id and room_key after the superclass's keys, and updateValueFromJson
 * reads those keys back, so both methods must keep using the same key names.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePrivateLiveMessage extends SingleContentMessage{


    /**标题*/
    private String title;
    /**房间id*/
    private String roomId;
    /**
     * Travels under the JSON key room_key. Like the other two fields, it is left unchanged by
     * initFromBuilder when the builder is of another type.
     */
    private String roomKey;





    public SinglePrivateLiveMessage(){

    }

    public SinglePrivateLiveMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // The instanceof test lets other builder types pass through this method, leaving all three
        // fields null.
        if(builder instanceof SinglePrivateLiveMessageBuilder){
            SinglePrivateLiveMessageBuilder m_builder = (SinglePrivateLiveMessageBuilder) builder;
            title = m_builder.title;
            roomId = m_builder.roomId;
            roomKey = m_builder.roomKey;
        }

    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jo = super.buildJson();
        // putOpt drops null fields, so a message built without a room key has no room_key entry at
        // all.
        if(jo!=null){
            jo.putOpt("title",title);
            jo.putOpt("room_id",roomId);
            jo.putOpt("room_key",roomKey);
        }
        return jo;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if(json!=null){
            // Missing keys read back as optString's default rather than null, so a room_key
            // dropped on write comes back non-null here.
            title = json.optString("title");
            roomId = json.optString("room_id");
            roomKey = json.optString("room_key");
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public static class SinglePrivateLiveMessageBuilder extends SingleContentMessageBuilder{
        private String title;
        private String roomId;
        private String roomKey;

        /**
         * Runs before any setter, so each instance of this builder starts with 17 passed to
         * msgType.
         */
        public SinglePrivateLiveMessageBuilder(){
            msgType(17);
        }
        public <T extends SinglePrivateLiveMessageBuilder> T title(String title){
            this.title = title;
            return (T) this;
        }

        public <T extends SinglePrivateLiveMessageBuilder> T roomId(String roomId){
            this.roomId = roomId;
            return (T) this;
        }

        public <T extends SinglePrivateLiveMessageBuilder> T roomKey(String roomKey){
            this.roomKey = roomKey;
            return (T) this;
        }
    }

}
