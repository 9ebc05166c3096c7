/*
 * Parcelable holder for a socket YzMessage together with its send time, status and flag. The
 * Parcel constructor and writeToParcel must handle the four fields in the same order, or an
 * unparcelled packet gets shifted values.
 */
package com.android.ohzb.base.BaseEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.socket.YzMessage;

public class BaseSocketPacket implements Parcelable {
    public YzMessage message;
    public long sendTime = 0;
    public int status;
    public int flag;

    public boolean isSuccess() {
        // Only status 1 counts as success, so any other value fails, including the default 0.
        return status == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseSocketPacket() {

    }

    protected BaseSocketPacket(Parcel in) {
        // Passes the YzMessage class loader so that the nested Parcelable can be rebuilt from the
        // parcel.
        message = in.readParcelable(YzMessage.class.getClassLoader());
        sendTime = in.readLong();
        status = in.readInt();
        flag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(message, flags);
        dest.writeLong(sendTime);
        dest.writeInt(status);
        dest.writeInt(flag);
    }

    public static final Creator<BaseSocketPacket> CREATOR = new Creator<BaseSocketPacket>() {
        @Override
        public BaseSocketPacket createFromParcel(Parcel source) {
            return new BaseSocketPacket(source);
        }

        @Override
        public BaseSocketPacket[] newArray(int size) {
            return new BaseSocketPacket[size];
        }
    };
}
