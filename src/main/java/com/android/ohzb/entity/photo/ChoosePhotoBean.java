/*
 * Parcelable settings for choosing photos, built only through ChoosePhotoBeanBuilder because the
 * main constructor is private, and written to or read from a Parcel as maxTips then maxCount.
 */
package com.android.ohzb.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoosePhotoBean implements Parcelable {

    private String maxTips;
    private int maxCount;

    private ChoosePhotoBean(ChoosePhotoBeanBuilder builder) {
        this.maxTips = builder.maxTips;
        this.maxCount = builder.maxCount;
    }

    /**
     * Reads in the same order writeToParcel writes, string then int; changing one order without
     * the other scrambles the fields.
     */
    protected ChoosePhotoBean(Parcel in) {
        maxTips = in.readString();
        maxCount = in.readInt();
    }

    public String getMaxTips() {
        return maxTips;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public static final Creator<ChoosePhotoBean> CREATOR = new Creator<ChoosePhotoBean>() {
        @Override
        public ChoosePhotoBean createFromParcel(Parcel in) {
            return new ChoosePhotoBean(in);
        }

        @Override
        public ChoosePhotoBean[] newArray(int size) {
            return new ChoosePhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(maxTips);
        parcel.writeInt(maxCount);
    }

    public static class ChoosePhotoBeanBuilder {
        private int maxCount = 1;
        /**
         * Field initializers run in order, so this text is built once from the default count of 1;
         * setMaxCount does not rebuild it.
         */
        private String maxTips = "最多选择" + maxCount + "张图片";

        public ChoosePhotoBeanBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public ChoosePhotoBeanBuilder setMaxTips(String maxTips) {
            this.maxTips = maxTips;
            return this;
        }

        /**
         * Each call makes a new ChoosePhotoBean from the builder's current values.
         */
        public ChoosePhotoBean build() {
            return new ChoosePhotoBean(this);
        }
    }
}
