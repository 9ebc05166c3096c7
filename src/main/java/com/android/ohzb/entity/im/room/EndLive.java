/*
 * Summary of a finished live session: duration, bonds, view and like counts, a liked flag, the
 * stop cause, host nickname and face, and the room id. It is Parcelable, so it can be handed
 * between Android components. Besides its own fields, it parcels the inherited msg and an optional
 * loading bitmap.
 */
package com.android.ohzb.entity.im.room;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.RoomResult;

public class EndLive extends RoomResult implements Parcelable {
    /**
     * Values for cause, one for a stop by the user and two for forced stops.
     */
    public static final int USER_STOP_LIVE = 0;
    public static final int FORCE_STOP_LIVE = 1;
    public static final int FORCE_STOP_LIVE_AND_HACK_ID = 2;

    public long times;
    public long bonds;
    public long looknum;
    public long likenum;
    public boolean liked;
    public int cause;
    public String nickname;
    public String face;
    public int roomId;
    /** Set on the device, never read from the server's JSON (Gson cannot build a Bitmap). */
    public transient Bitmap loadingbitmap;

    /**
     * No-arg constructor for building the object directly, since the other constructor needs a
     * Parcel.
     */
    public EndLive() {
    }

    /**
     * Reads in the same order writeToParcel writes, ending with the inherited msg; a change to the
     * order on one side alone shifts every later field.
     */
    protected EndLive(Parcel in) {
        times = in.readLong();
        bonds = in.readLong();
        looknum = in.readLong();
        likenum = in.readLong();
        // The boolean is stored as a byte, 1 for true and 0 for false, matching the writeByte
        // call.
        liked = in.readByte() != 0;
        cause = in.readInt();
        nickname = in.readString();
        face = in.readString();
        roomId = in.readInt();
        // A null bitmap is written as a null marker by writeParcelable and comes back here as
        // null.
        loadingbitmap = in.readParcelable(Bitmap.class.getClassLoader());
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(times);
        dest.writeLong(bonds);
        dest.writeLong(looknum);
        dest.writeLong(likenum);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(cause);
        dest.writeString(nickname);
        dest.writeString(face);
        dest.writeInt(roomId);
        dest.writeParcelable(loadingbitmap, flags);
        dest.writeString(msg);
    }

    public static final Creator<EndLive> CREATOR = new Creator<EndLive>() {
        @Override
        public EndLive createFromParcel(Parcel in) {
            return new EndLive(in);
        }

        @Override
        public EndLive[] newArray(int size) {
            return new EndLive[size];
        }
    };
}
