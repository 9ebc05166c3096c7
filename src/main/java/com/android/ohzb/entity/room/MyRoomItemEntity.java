/*
 * Plain item holder, not a response type, that pairs an image URL and a name with a hot-fire
 * colour, a hot-fire count and an int type. It is filled either by the five-argument constructor
 * or by the no-argument constructor followed by setters.
 */
package com.android.ohzb.entity.room;

public class MyRoomItemEntity {
    private int type;
    private String mItemImageUrl;
    private String mItemName;
    private int mHotFireColor;
    private int mHotFireCount;

    /**
     * Leaves every field at its default, so the strings are null and the ints are zero.
     */
    public MyRoomItemEntity() {
    }

    /**
     * Argument order differs from field order because type comes last: new MyRoomItemEntity(url,
     * name, c, 3, 1) gives a count of 3 and a type of 1.
     */
    public MyRoomItemEntity(String mItemImageUrl, String mItemName, int mHotFireColor, int mHotFireCount, int type) {
        this.mItemImageUrl = mItemImageUrl;
        this.mItemName = mItemName;
        this.mHotFireColor = mHotFireColor;
        this.mHotFireCount = mHotFireCount;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessors keep the m prefix of the fields, which gives names such as getmItemImageUrl.
     */
    public String getmItemImageUrl() {
        return mItemImageUrl;
    }

    public void setmItemImageUrl(String mItemImageUrl) {
        this.mItemImageUrl = mItemImageUrl;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public int getmHotFireColor() {
        return mHotFireColor;
    }

    public void setmHotFireColor(int mHotFireColor) {
        this.mHotFireColor = mHotFireColor;
    }

    public int getmHotFireCount() {
        return mHotFireCount;
    }

    public void setmHotFireCount(int mHotFireCount) {
        this.mHotFireCount = mHotFireCount;
    }
}
