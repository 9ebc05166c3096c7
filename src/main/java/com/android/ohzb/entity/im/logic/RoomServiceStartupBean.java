/*
 * Parcelable holder for a port, an IP string and a bar id. It is built with the public constructor
 * and passed between Android components through a Parcel, then rebuilt by CREATOR.
 */
package com.android.ohzb.entity.im.logic;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomServiceStartupBean implements Parcelable {
    public int port;
    public String ip;
    public String barId;

    public RoomServiceStartupBean(int port, String ip, String barId) {
        this.port = port;
        this.ip = ip;
        this.barId = barId;
    }

    /**
     * Reads port, ip and barId in exactly the order writeToParcel writes them; changing the order
     * on one side alone mixes up the values.
     */
    protected RoomServiceStartupBean(Parcel in) {
        port = in.readInt();
        ip = in.readString();
        barId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(port);
        dest.writeString(ip);
        dest.writeString(barId);
    }

    /**
     * Android finds this public static field by its name to rebuild the object from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<RoomServiceStartupBean> CREATOR = new Creator<RoomServiceStartupBean>() {
        @Override
        public RoomServiceStartupBean createFromParcel(Parcel in) {
            return new RoomServiceStartupBean(in);
        }

        @Override
        public RoomServiceStartupBean[] newArray(int size) {
            return new RoomServiceStartupBean[size];
        }
    };
}
