/*
 * Adds a duration and a playing flag to the object message. duration follows the same path as the
 * inherited values: from the builder, which passes 3 to msgType, in initFromBuilder, into JSON
 * under duration in buildJson, and back from json in updateValueFromJson. playing takes part in
 * none of these, so it lives only in this object and starts false on any message rebuilt from
 * JSON.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:单聊音频消息
 */
public class SingleVoiceMessage extends SingleObjMessage {



    private long duration;

    private boolean playing;//是否播放


    public SingleVoiceMessage() {
    }

    public SingleVoiceMessage(BaseBuilder builder) {
        super(builder);
    }


    @Override
    protected void updateValueFromJson()
    {
        super.updateValueFromJson();
        if (json!=null)
        {
            // A missing duration key reads as 0.
            duration = json.optInt("duration");

        }
    }


    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jo = super.buildJson();
        if (jo!=null)
        {
            // Always present in the output, since a primitive is never null.
            jo.putOpt("duration", duration);
        }
        return jo;
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder)
    {
        super.initFromBuilder(builder);
        if (builder instanceof SingleVoiceMessageBuilder)
        {
            SingleVoiceMessageBuilder s_builder = (SingleVoiceMessageBuilder) builder;

            // Copied only after the superclass has filled objectState, and only for a voice
            // builder; other builders leave duration at 0.
            duration      =s_builder.duration;
        }
    }



    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }



    public static class SingleVoiceMessageBuilder extends SingleObjMessageBuilder{
        private long duration;

        public SingleVoiceMessageBuilder(){
            msgType(3);
        }

        public <T extends SingleVoiceMessageBuilder> T duration(long duration) {
            this.duration      =duration;
            return (T) this;
        }
    }
}
