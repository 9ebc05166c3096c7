/*
 * Standalone one-to-one message carrying a single content string, built directly on
 * SingleBaseMessage rather than on the content message. Its builder passes 16 to msgType.
 * buildJson starts a new object holding only the content key, and updateValueFromJson reads that
 * key back.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:单聊安全提示
 */
public class SingleSecureTipsMessage extends SingleBaseMessage{

    private String content;

    public SingleSecureTipsMessage() {
    }

    public SingleSecureTipsMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Other builder types leave content null.
        if(builder instanceof SingleSecureTipsMessageBuilder){
            content = ((SingleSecureTipsMessageBuilder) builder).content;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // With a null content, putOpt adds nothing and the returned object is empty.
        JSONObject jo = new JSONObject();
        jo.putOpt("content",content);
        return jo;
    }

    @Override
    protected void updateValueFromJson() {
        if(json!=null){
            content = json.optString("content");
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static class SingleSecureTipsMessageBuilder extends BaseBuilder{
        private String content;

        public SingleSecureTipsMessageBuilder(){
            msgType(16);
        }
        public <T extends SingleSecureTipsMessageBuilder> T content(String content){
            this.content = content;
            return (T) this;
        }
    }
}
