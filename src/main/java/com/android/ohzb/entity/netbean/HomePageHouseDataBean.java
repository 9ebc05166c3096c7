/*
 * Home room list page plus recommended anchors. RecommendEntity implements Parcelable so it can
 * travel in a Bundle, writing and reading its four fields in one fixed order.
 */
package com.android.ohzb.entity.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.RoomEntity;

import java.util.List;

/**
 * One page of a home room list. dataKey names the server's snapshot of the list; isopen 1 means
 * the night-show tab is open; recommend holds the anchors suggested when the followed list is
 * empty.
 */
public class HomePageHouseDataBean extends BaseResponse {
    private String dataKey;
    private List<RoomEntity> rooms;
    /**
     * An int flag: only 1 is documented as open, so test isopen == 1.
     */
    private int isopen;
    private List<RecommendEntity> recommend;

    public String getDataKey() {
        return dataKey;
    }

    public List<RoomEntity> getRooms() {
        return rooms;
    }

    public int getIsopen() {
        return isopen;
    }

    public List<RecommendEntity> getRecommend() {
        return recommend;
    }

    /**
     * A recommended anchor; handed to ReconmandedAnchorFragment in its arguments.
     */
    public static class RecommendEntity implements Parcelable {
        private int uid;
        private String nickname;
        private String face;
        private int level;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Reads in the same order that writeToParcel writes: int, String, String, int. Reordering
         * only one side shifts every value; nickname would then read face's text.
         */
        protected RecommendEntity(Parcel in) {
            uid = in.readInt();
            nickname = in.readString();
            face = in.readString();
            level = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(uid);
            dest.writeString(nickname);
            dest.writeString(face);
            dest.writeInt(level);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Parcelable needs a public static field named CREATOR, which Android finds by reflection
         * when unparceling.
         */
        public static final Creator<RecommendEntity> CREATOR = new Creator<RecommendEntity>() {
            @Override
            public RecommendEntity createFromParcel(Parcel in) {
                return new RecommendEntity(in);
            }

            @Override
            public RecommendEntity[] newArray(int size) {
                // Only allocates an array of nulls of the given size; the caller fills in the
                // elements.
                return new RecommendEntity[size];
            }
        };
    }
}
