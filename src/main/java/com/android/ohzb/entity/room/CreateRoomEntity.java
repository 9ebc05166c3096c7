/*
 * Response holder whose room field groups the values of a created room. It inherits from
 * BaseResponse and declares Parcelable, and CREATOR builds each instance through the Parcel
 * constructor.
 */
package com.android.ohzb.entity.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.RoomEntity;

public class CreateRoomEntity extends BaseResponse implements Parcelable {

    /**
     * Inside this class the name RoomEntity means the nested class below, which shadows the
     * imported com.android.ohzb.entity.RoomEntity, so this field has the nested type.
     */
    public RoomEntity room;

    protected CreateRoomEntity(Parcel in) {
    }

    public static final Creator<CreateRoomEntity> CREATOR = new Creator<CreateRoomEntity>() {
        @Override
        public CreateRoomEntity createFromParcel(Parcel in) {
            return new CreateRoomEntity(in);
        }

        @Override
        public CreateRoomEntity[] newArray(int size) {
            return new CreateRoomEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, so no file descriptors are reported among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static class RoomEntity {
        public String faceimg;
        public int hot;
        public int roomId;
        public int cityCode;
        public String roomName;
        public int uid;
        public String city;
        /**
         * Typed as Object, so it keeps whatever runtime type was assigned to it.
         */
        public Object createTime;
    }

}
