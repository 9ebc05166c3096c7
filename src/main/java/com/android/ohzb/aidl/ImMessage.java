/*
 * A room socket packet that adds a needResponse flag to the shared packet fields and travels
 * inside an Intent as a Parcelable. Its Parcel constructor and writeToParcel must keep the same
 * field order. ImMessageBuilder collects JSON key-value pairs through YzMessage.Builder and wraps
 * the finished message.
 */
package com.android.ohzb.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseSocketPacket;
import com.android.ohzb.socket.YzMessage;

/**
 * Room socket packet sent to MyRoomService in an Intent; the Parcel holds the BaseSocketPacket
 * fields first, then needResponse.
 */
public class ImMessage extends BaseSocketPacket {
    /**
     * 1: the packet is resent every 2 s until the server answers with the same sid (status 1).
     */
    public int needResponse;

    public ImMessage() {
    }

    protected ImMessage(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the parent's fields; reading it earlier would
        // shift every value that follows.
        needResponse = in.readInt();
    }

    /**
     * A packet that needs a response counts as status 1.
     */
    @Override
    public boolean isSuccess() {
        // The flag is checked first, so a packet with needResponse 1 reports success whatever the
        // parent says; any other value defers to the parent's check.
        return needResponse == 1 || super.isSuccess();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(needResponse);
    }

    /**
     * The Parcelable mechanism looks for a static field named CREATOR to rebuild the object when
     * the Intent is read.
     */
    public static final Parcelable.Creator<ImMessage> CREATOR = new Parcelable.Creator<ImMessage>() {
        @Override
        public ImMessage createFromParcel(Parcel source) {
            return new ImMessage(source);
        }

        @Override
        public ImMessage[] newArray(int size) {
            return new ImMessage[size];
        }
    };

    /**
     * Builds the JSON body key by key; the sid is taken when the builder is created.
     */
    public static class ImMessageBuilder {
        private final YzMessage.Builder builder = new YzMessage.Builder();

        public ImMessageBuilder putString(String key, String value) {
            builder.addKV(key, value);
            return this;
        }

        public ImMessageBuilder putInt(String key, int value) {
            builder.addKV(key, value);
            return this;
        }

        public ImMessageBuilder putLong(String key, long value) {
            builder.addKV(key, value);
            return this;
        }

        public ImMessageBuilder setCid2(int cid) {
            builder.setCid(cid);
            return this;
        }

        public ImMessageBuilder setUid2(long uid) {
            builder.setUid(uid);
            return this;
        }

        public ImMessage build2() {
            // Only message is filled in; needResponse stays 0 unless the caller sets it on the
            // returned object.
            ImMessage msg = new ImMessage();
            msg.message = builder.build();
            return msg;
        }
    }
}
