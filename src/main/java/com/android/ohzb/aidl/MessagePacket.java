/*
 * An IM socket packet that adds a numeric id to the shared packet fields and crosses the binder in
 * both IChat.sendMessage and MessageResponseHandler.onMessage. The builder only copies id and
 * message into a new instance.
 */
package com.android.ohzb.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseSocketPacket;
import com.android.ohzb.socket.YzMessage;

/**
 * IM socket packet passed between the app and MyChatService; the Parcel holds the
 * BaseSocketPacket fields first, then id.
 */
public class MessagePacket extends BaseSocketPacket {
    public long id;

    public MessagePacket() {
    }

    protected MessagePacket(Parcel in) {
        super(in);
        // Must stay the last read, mirroring writeToParcel, which writes id after the parent's
        // fields.
        id = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
    }

    public static final Parcelable.Creator<MessagePacket> CREATOR = new Parcelable.Creator<MessagePacket>() {
        @Override
        public MessagePacket createFromParcel(Parcel source) {
            return new MessagePacket(source);
        }

        @Override
        public MessagePacket[] newArray(int size) {
            return new MessagePacket[size];
        }
    };

    public static class MessagePacketBuilder {
        private long id;
        private YzMessage message;

        public MessagePacketBuilder setId(long id) {
            this.id = id;
            return this;
        }

        public MessagePacketBuilder setMessage(YzMessage message) {
            this.message = message;
            return this;
        }

        /**
         * Values that were never set keep their defaults: id 0 and a null message.
         */
        public MessagePacket build() {
            MessagePacket packet = new MessagePacket();
            packet.id = id;
            packet.message = message;
            return packet;
        }
    }
}
