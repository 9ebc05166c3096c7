/*
 * Extends the content message with a shared ObjectState holding a stored object's key, md5,
 * thumbnail path, object path and state. updateValueFromJson, buildJson and initFromBuilder each
 * first let the superclass do its part, then create objectState if it is still null, then move the
 * five values between it and the JSON or builder. The getters and setters reach straight into
 * objectState, so one of those three methods must have run first. Subclasses such as the picture
 * and voice messages keep their own extra values in the same holder.
 */
package com.android.ohzb.entity.im.chat.core.chat;

import com.android.ohzb.entity.im.chat.core.base.ObjectState;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleObjMessage extends SingleContentMessage {

    /**
     * Protected so subclasses can keep extra values, such as a rotation, in the same holder. This
     * class creates it lazily and never sets it back to null.
     */
    protected ObjectState objectState;

    public SingleObjMessage() {
    }

    public SingleObjMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // Created only when missing, so values already set, for instance by initFromBuilder,
            // are overwritten key by key instead of being dropped along with the old holder.
            if (objectState == null) {
                objectState = new ObjectState();
            }
            // The holder's imgkey field is stored under the JSON key objkey and filled from the
            // builder's objKey, so these three names refer to one value.
            objectState.imgkey = json.optString("objkey");
            objectState.md5 = json.optString("md5");
            objectState.thumbnailPath = json.optString("thumbnail_path");
            objectState.objectPath = json.optString("object_path");
            objectState.state = json.optInt("state");
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Superclass fields go in first; if the superclass returns null, nothing is added here and
        // null is passed on.
        JSONObject jo = super.buildJson();
        if (jo != null) {
            // Creating the holder here lets a message that was never filled still serialize
            // instead of failing on a null holder.
            if (objectState == null) {
                objectState = new ObjectState();
            }
            jo.putOpt("objkey", objectState.imgkey);
            jo.putOpt("md5", objectState.md5);
            jo.putOpt("thumbnail_path", objectState.thumbnailPath);
            jo.putOpt("object_path", objectState.objectPath);
            jo.putOpt("state", objectState.state);
        }
        return jo;
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        if (builder instanceof SingleObjMessageBuilder) {
            if (objectState == null) {
                objectState = new ObjectState();
            }
            SingleObjMessageBuilder m_builder = (SingleObjMessageBuilder) builder;
            objectState.imgkey = m_builder.objKey;
            objectState.md5 = m_builder.md5;
            objectState.thumbnailPath = m_builder.thumbnailPath;
            objectState.objectPath = m_builder.objectpath;
            objectState.state = m_builder.state;
        }
    }

    public ObjectState getObjectState() {
        return objectState;
    }

    /**
     * Like the other accessors below, this dereferences objectState without a check. On a message
     * made with the no-argument constructor it throws NullPointerException until one of the three
     * methods above has created the holder.
     */
    public String getObjKey() {
        return objectState.imgkey;
    }

    public void setObjKey(String objKey) {
        this.objectState.imgkey = objKey;
    }

    public String getMd5() {
        return objectState.md5;
    }

    public void setMd5(String md5) {
        this.objectState.md5 = md5;
    }

    public String getThumbnailPath() {
        return objectState.thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.objectState.thumbnailPath = thumbnailPath;
    }

    public String getObjectPath() {
        return objectState.objectPath;
    }

    public void setObjectPath(String objectpath) {
        this.objectState.objectPath = objectpath;
    }

    public int getState() {
        return objectState.state;
    }

    public void setState(int state) {
        this.objectState.state = state;
    }

    /**
     * The builder's objectpath is copied into objectState.objectPath, which is written under the
     * JSON key object_path.
     */
    public static class SingleObjMessageBuilder extends SingleContentMessageBuilder {
        private String objKey;
        private String md5;
        private String thumbnailPath;
        private String objectpath;
        private int state;

        public <T extends SingleObjMessageBuilder> T objKey(String objKey) {
            this.objKey = objKey;
            return (T) this;
        }

        public <T extends SingleObjMessageBuilder> T md5(String md5) {
            this.md5 = md5;
            return (T) this;
        }

        public <T extends SingleObjMessageBuilder> T thumbnailPath(
                String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return (T) this;
        }

        public <T extends SingleObjMessageBuilder> T objectpath(
                String objectpath) {
            this.objectpath = objectpath;
            return (T) this;
        }

        public <T extends SingleObjMessageBuilder> T state(int state) {
            this.state = state;
            return (T) this;
        }
    }
}
