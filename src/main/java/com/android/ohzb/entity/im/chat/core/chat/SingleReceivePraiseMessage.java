/*
 * Adds an is_friend flag and a title to the content message. It copies them from its builder,
 * which passes 13 to msgType, writes them after the superclass's keys, and reads them back from
 * json under the same key names.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleReceivePraiseMessage extends SingleContentMessage{

    /**是否为好友*/
    private int isFriend;
    private String title;




    public SingleReceivePraiseMessage() {
    }



    public SingleReceivePraiseMessage(BaseBuilder builder){
        super(builder);
    }


    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // Values from other builder types are ignored, leaving isFriend at 0 and title null.
        if(builder instanceof SingleReceivePraiseMessageBuilder){
            SingleReceivePraiseMessageBuilder m_builder = (SingleReceivePraiseMessageBuilder) builder;
            isFriend = m_builder.isFriend;
            title = m_builder.title;
        }
    }


    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jo = super.buildJson();
        if(jo!=null){
            // putOpt returns the same object, so the chain adds both keys to jo. is_friend is
            // always written, and title only when it is non-null.
            jo.putOpt("is_friend",isFriend).putOpt("title",title);
        }
        return jo;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if(json!=null){
            // A missing is_friend reads as 0, and a missing title as optString's default, not
            // null.
            isFriend = json.optInt("is_friend");
            title = json.optString("title");
        }
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class SingleReceivePraiseMessageBuilder extends SingleContentMessageBuilder{
        private int isFriend;
        private String title;

        public SingleReceivePraiseMessageBuilder(){
            msgType(13);
        }

        /**
         * Stores the int as given; no range is checked here.
         */
        public <T extends SingleReceivePraiseMessageBuilder> T isFriend(int isFriend){
            this.isFriend = isFriend;
            return (T) this;
        }

        public <T extends SingleReceivePraiseMessageBuilder> T title(String title){
            this.title = title;
            return (T) this;
        }
    }
}
