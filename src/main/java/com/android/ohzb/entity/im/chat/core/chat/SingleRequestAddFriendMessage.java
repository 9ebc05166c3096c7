/*
 * Adds a set id, mood, chat day count and phone number to the content message. Its builder passes
 * 15 to msgType and holds the four values until initFromBuilder copies them after the superclass's
 * fields. buildJson appends them under set_id, mood, chatday and phone, and updateValueFromJson
 * reads those same keys. A key renamed in one method must therefore be renamed in the other.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleRequestAddFriendMessage extends SingleContentMessage{


    /**
     * Named setid in Java but stored under the JSON key set_id.
     */
    private String setid;
    private String mood;
    /**
     * An int, so it is always serialized, as 0 when never set.
     */
    private int chatday;
    /**手机号*/
    private String phone;




    public SingleRequestAddFriendMessage() {
    }



    public SingleRequestAddFriendMessage(BaseBuilder builder){
        super(builder);
    }


    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // Other builder types leave all four fields at their defaults.
        if(builder instanceof SingleRequestAddFriendMessageBuilder){
            SingleRequestAddFriendMessageBuilder m_builder = (SingleRequestAddFriendMessageBuilder) builder;
            setid = m_builder.setid;
            mood = m_builder.mood;
            chatday = m_builder.chatday;
            phone = m_builder.phone;
        }
    }


    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jo = super.buildJson();
        if(jo!=null){
            // Each putOpt returns jo, so the chain writes to one object. Null strings are skipped,
            // but chatday never is.
            jo.putOpt("set_id",setid).putOpt("mood",mood).putOpt("chatday",chatday).putOpt("phone",phone);
        }
        return jo;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if(json!=null){
            // Keys absent from json yield optString's default or 0, so string fields skipped on
            // write come back non-null.
            setid = json.optString("set_id");
            mood = json.optString("mood");
            chatday = json.optInt("chatday");
            phone = json.optString("phone");
        }
    }

    public String getSetid() {
        return setid;
    }

    public void setSetid(String setid) {
        this.setid = setid;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public int getChatday() {
        return chatday;
    }

    public void setChatday(int chatday) {
        this.chatday = chatday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public static class SingleRequestAddFriendMessageBuilder extends SingleContentMessageBuilder{
        private String setid;
        private String mood;
        private int chatday;
        private String phone;

        /**
         * Runs before any setter, so each instance of this builder starts with 15 passed to
         * msgType.
         */
        public SingleRequestAddFriendMessageBuilder(){
            msgType(15);
        }

        public <T extends SingleRequestAddFriendMessageBuilder> T setid(String setid){
            this.setid = setid;
            return (T) this;
        }

        public <T extends SingleRequestAddFriendMessageBuilder> T mood(String mood){
            this.mood = mood;
            return (T) this;
        }

        public <T extends SingleRequestAddFriendMessageBuilder> T chatday(int chatday){
            this.chatday = chatday;
            return (T) this;
        }

        public <T extends SingleRequestAddFriendMessageBuilder> T phone(String phone){
            this.phone = phone;
            return (T) this;
        }
    }
}
