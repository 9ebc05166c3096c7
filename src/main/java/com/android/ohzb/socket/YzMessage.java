/*
 * Holds one protocol message, its header fields plus a JSON string, and can be written to an
 * Android Parcel or serialized with Java serialization. Instances come from the nested Builder.
 * The Builder fills protocol defaults, draws sid from a static counter shared by all builders, and
 * either takes a ready JSON string or assembles one from key/value pairs. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. getJson replaces a null body
 * with "{}", which YZCodec then encodes as a 2-byte body.
 */
package com.android.ohzb.socket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class YzMessage implements Parcelable, Serializable {

    private static final long serialVersionUID = 9022061223841653620L;
    private int pid;
    private int version;
    private int cid;//command id
    private int sid;//序列id，递增唯一
    private long uid;//用户id
    private long timer;//时间戳
    private int extend1;//扩展字段
    private int appversion;//应用版本号
    private String json;//json数据
    /**
     * Process-wide counter that feeds Builder.sid. Each new Builder takes the current value and
     * increments it, so sids run 1, 2, 3 and so on unless setMsgIndex moves the counter.
     */
    private static int MsgIndex = 1;

    private YzMessage(Builder builder) {
        pid = builder.pid;
        version = builder.version;
        cid = builder.cid;
        sid = builder.sid;
        uid = builder.uid;
        timer = builder.timer;
        extend1 = builder.extend1;
        appversion = builder.appversion;
        json = builder.json;
    }

    /**
     * Field order must match writeToParcel exactly; a mismatch shifts every later value.
     */
    protected YzMessage(Parcel in) {
        pid = in.readInt();
        version = in.readInt();
        cid = in.readInt();
        sid = in.readInt();
        uid = in.readLong();
        timer = in.readLong();
        extend1 = in.readInt();
        appversion = in.readInt();
        json = in.readString();
    }

    public static final Creator<YzMessage> CREATOR = new Creator<YzMessage>() {
        @Override
        public YzMessage createFromParcel(Parcel in) {
            return new YzMessage(in);
        }

        @Override
        public YzMessage[] newArray(int size) {
            return new YzMessage[size];
        }
    };

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static int getMsgIndex() {
        return MsgIndex;
    }

    /**
     * Changes the sid the next Builder will take; builders already created keep theirs.
     */
    public static void setMsgIndex(int msgIndex) {
        MsgIndex = msgIndex;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public int getExtend1() {
        return extend1;
    }

    public void setExtend1(int extend1) {
        this.extend1 = extend1;
    }

    public int getAppversion() {
        return appversion;
    }

    public void setAppversion(int appversion) {
        this.appversion = appversion;
    }

    public String getJson() {
        // A null body reads as "{}", so callers never get null here; an empty string is returned
        // unchanged.
        return json == null ? "{}" : json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeInt(version);
        dest.writeInt(cid);
        dest.writeInt(sid);
        dest.writeLong(uid);
        dest.writeLong(timer);
        dest.writeInt(extend1);
        dest.writeInt(appversion);
        // writeString accepts null and readString gives it back as null, so a parcel round trip
        // keeps a null body null, while getJson still reports "{}".
        dest.writeString(json);
    }

    @Override
    public String toString() {
        // Prints the raw field, so a null body shows as "null" here even though getJson gives
        // "{}".
        return "YzMessage{" +
                "pid=" + pid +
                ", version=" + version +
                ", cid=" + cid +
                ", sid=" + sid +
                ", uid=" + uid +
                ", timer=" + timer +
                ", extend1=" + extend1 +
                ", appversion=" + appversion +
                ", json='" + json + '\'' +
                '}';
    }


    /**
     * Defaults produce version 1 with pid 1, cid 10000, uid 1, and zero extension and app version.
     * Version 1 is the only version YZCodec turns back into messages.
     */
    public static class Builder {
        private int pid = 1;
        private int version = 1;
        private int cid = 10000;
        /**
         * Field initializers run when the Builder is created, so sid and timer are fixed at
         * construction, not at build().
         */
        private int sid = MsgIndex++;
        private long uid = 1;
        private long timer = System.currentTimeMillis();
        private int extend1 = 0;
        private int appversion = 0;
        private String json;
        /**
         * Collects addKV pairs; used only when no explicit JSON string is set.
         */
        private JSONObject jsonObject = new JSONObject();

        /**
         * A JSONException from put is printed, the pair is dropped and the chain continues.
         */
        public Builder addKV(String key, String value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder addKV(String key, long value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder addKV(String key, int value) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setCid(int cid) {
            this.cid = cid;
            return this;
        }

        public Builder setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setTimer(long timer) {
            this.timer = timer;
            return this;
        }

        public Builder setExtend1(int extend1) {
            this.extend1 = extend1;
            return this;
        }

        public Builder setAppversion(int appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        /**
         * An explicit setJson string wins and every addKV pair is ignored. With neither, the body
         * is "{}" from the empty JSONObject.
         */
        public YzMessage build() {
            if (json == null) {
                json = jsonObject.toString();
            }
            return new YzMessage(this);
        }

    }


}
