/*
 * Carries what is needed to open a room (room id, nickname, a preloaded bitmap, stream URL, living
 * type and room key) and can be passed through a Parcel. Callers fill a GoRoomBuilder with chained
 * setters and call build(), which copies each builder field into a new entity that exposes only
 * getters. When parcelled, writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package com.android.ohzb.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转到房间的实体类
 */
public class GoRoomEntity implements Parcelable {

    private int roomId;
    private String nickName;
    private Bitmap loadBitmap;
    private String streamUrl;
    private int livingType;
    private String roomKey;

    public String getRoomKey() {
        return roomKey;
    }

    /**
     * Copies every builder field, so later builder changes do not affect this entity, though the
     * Bitmap reference is shared with the builder.
     */
    public GoRoomEntity(GoRoomBuilder goRoomBuilder) {
        this.streamUrl = goRoomBuilder.streamUrl;
        this.roomId = goRoomBuilder.roomId;
        this.nickName = goRoomBuilder.nickName;
        this.loadBitmap = goRoomBuilder.loadBitmap;
        this.livingType = goRoomBuilder.livingType;
        this.roomKey = goRoomBuilder.roomKey;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    public Bitmap getLoadBitmap() {
        return loadBitmap;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLivingType() {
        return livingType;
    }

    /**
     * Mutable holder whose setters each return this so calls can be chained; a field never set
     * keeps its Java default (0 or null), and build() copies that default.
     */
    public static class GoRoomBuilder {
        private String streamUrl;
        private int roomId;
        private String nickName;
        private Bitmap loadBitmap;
        private int livingType;
        private String roomKey;

        public GoRoomBuilder setRoomId(int roomId) {
            this.roomId = roomId;
            return this;
        }

        public GoRoomBuilder setLoadBitmap(Bitmap loadBitmap) {
            this.loadBitmap = loadBitmap;
            return this;
        }

        public GoRoomBuilder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public GoRoomBuilder setLivingType(int livingType) {
            this.livingType = livingType;
            return this;
        }

        public GoRoomBuilder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public GoRoomBuilder setRoomKey(String roomKey) {
            this.roomKey = roomKey;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public GoRoomEntity build() {
            return new GoRoomEntity(this);
        }
    }
    /**
     * Reads in exactly the order writeToParcel writes: stream URL, room id, bitmap, nickname,
     * living type, room key; reordering either side shifts later values into the wrong fields.
     */
    protected GoRoomEntity(Parcel in) {
        streamUrl = in.readString();
        roomId = in.readInt();
        // The Bitmap class loader is passed so the parcel can recreate the Bitmap instance.
        loadBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        nickName = in.readString();
        livingType = in.readInt();
        roomKey = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special objects such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamUrl);
        dest.writeInt(roomId);
        dest.writeParcelable(loadBitmap, flags);
        dest.writeString(nickName);
        dest.writeInt(livingType);
        dest.writeString(roomKey);
    }

    /**
     * Static field Android uses to rebuild instances from a Parcel through the protected
     * constructor and to allocate typed arrays.
     */
    public static final Creator<GoRoomEntity> CREATOR = new Creator<GoRoomEntity>() {
        @Override
        public GoRoomEntity createFromParcel(Parcel in) {
            return new GoRoomEntity(in);
        }

        @Override
        public GoRoomEntity[] newArray(int size) {
            return new GoRoomEntity[size];
        }
    };
}
