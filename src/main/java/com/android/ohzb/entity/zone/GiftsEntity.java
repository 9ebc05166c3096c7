/*
 * Gift entry that can travel between Android components as a Parcelable and be sorted by price.
 * writeToParcel and the Parcel constructor move total, gid, resource, giftName and status in the
 * same order. price is set only by the six-argument constructor and is not parcelled, so a gift
 * rebuilt from a Parcel has price 0.
 */
package com.android.ohzb.entity.zone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物列表实体类
 */
public class GiftsEntity implements Parcelable,Comparable<GiftsEntity> {
    /**
     * varchar(50)	礼物名称
     */
    private String giftName;

    /**
     * resource	礼物资源
     */
    private String resource;

    /**
     * gid	礼物id
     */
    private int gid;
    /**
     * total	拥有的数量
     */
    private int total;

    /**
     * status	是否有效
     */
    private int status;
    /**
     * price has no getter or setter; its only reader is compareTo.
     */
    private float price;

    public GiftsEntity(int total, int gid, String resource, String giftName, int status) {
        this.total = total;
        this.gid = gid;
        this.resource = resource;
        this.giftName = giftName;
        this.status = status;
    }

    public GiftsEntity(int total, int gid, String resource, String giftName, int status, float price) {
        this.total = total;
        this.gid = gid;
        this.resource = resource;
        this.giftName = giftName;
        this.status = status;
        this.price = price;
    }

    /**
     * Reads must mirror writeToParcel exactly: int, int, string, string, int; reordering either
     * side scrambles the fields.
     */
    protected GiftsEntity(Parcel in) {
        total = in.readInt();
        gid = in.readInt();
        resource = in.readString();
        giftName = in.readString();
        status = in.readInt();
    }

    public static final Creator<GiftsEntity> CREATOR = new Creator<GiftsEntity>() {
        @Override
        public GiftsEntity createFromParcel(Parcel in) {
            return new GiftsEntity(in);
        }

        @Override
        public GiftsEntity[] newArray(int size) {
            return new GiftsEntity[size];
        }
    };

    @Override
    public int compareTo(GiftsEntity another) {
        // Ascending by price: 1.5 against 2.0 returns -1, so Collections.sort puts the cheaper
        // gift first. Equal prices return 0 and keep their relative order, since that sort is
        // stable.
        if (price == another.price) { // 按价格排序
            return 0;
        } else if (price > another.price) {
            return 1;
        } else {
            return -1;
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the five fields are written in the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(gid);
        dest.writeString(resource);
        dest.writeString(giftName);
        dest.writeInt(status);
    }
}
