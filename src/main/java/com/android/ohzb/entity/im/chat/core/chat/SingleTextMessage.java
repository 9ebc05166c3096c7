/*
 * Adds a title to the content message. The title is filled only from the builder or from json,
 * since the class offers a getter but no setter. Its builder passes 1 to msgType, and subclass
 * builders such as the relationship level message pass their own value afterwards.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleTextMessage extends SingleContentMessage {

    private String title;


    public SingleTextMessage() {
    }

    public SingleTextMessage(BaseBuilder builder) {
        super(builder);
    }


    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        if (builder instanceof SingleTextMessageBuilder) {
            SingleTextMessageBuilder m_builder = (SingleTextMessageBuilder) builder;
            title = m_builder.title;
        }
    }


    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jo = super.buildJson();
        if (jo != null) {
            // putOpt skips this key when the title is null.
            jo.putOpt("title", title);
        }

        return jo;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // A missing title reads back as optString's default rather than null.
            title = json.optString("title");
        }
    }


    public String getTitle() {
        return title;
    }

    public static class SingleTextMessageBuilder extends SingleContentMessageBuilder {

        private String title;

        public SingleTextMessageBuilder() {
            msgType(1);
        }

        public <T extends SingleTextMessageBuilder> T title(String title) {
            this.title = title;
            return (T) this;
        }
    }

}
