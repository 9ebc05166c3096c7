/*
 * Parcelable bundle of state for previewing photos: the selected and previewed PhotoEntity lists,
 * the from mode with its two constants, the current index, and the maxTips and maxCount limits.
 */
package com.android.ohzb.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PreviewPhotoBean implements Parcelable {
    public static final int FROM_PREVIEW_SELECTED = 1;
    public static final int FROM_PREVIEW_ALL = 2;
    /**
     * Both constructors overwrite these initial empty lists, with the Parcel's lists or the
     * caller's.
     */
    public ArrayList<PhotoEntity> selectedPhotos = new ArrayList<>();
    public ArrayList<PhotoEntity> previewPhotos = new ArrayList<>();
    //1:从预览选中图片进来。 2：从预览所有图片进来
    public int from;
    //如果from == FROM_PREVIEW_SELECTED的时候需要
    public int currentSelected;
    public String maxTips;
    public int maxCount;

    /**
     * Fields are read in exactly the order writeToParcel writes them: two typed PhotoEntity lists,
     * from, currentSelected, maxTips, maxCount; reordering either side misaligns every later
     * field.
     */
    protected PreviewPhotoBean(Parcel in) {
        selectedPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        previewPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        from = in.readInt();
        currentSelected = in.readInt();
        maxTips = in.readString();
        maxCount = in.readInt();
    }

    /**
     * Stores the given lists themselves, so later edits by the caller show up in this bean.
     */
    public PreviewPhotoBean(ArrayList<PhotoEntity> selectedPhotos, ArrayList<PhotoEntity> previewPhotos, int from, int currentSelected, String maxTips, int maxCount) {
        this.selectedPhotos = selectedPhotos;
        this.previewPhotos = previewPhotos;
        this.from = from;
        this.currentSelected = currentSelected;
        this.maxTips = maxTips;
        this.maxCount = maxCount;
    }

    public static final Creator<PreviewPhotoBean> CREATOR = new Creator<PreviewPhotoBean>() {
        @Override
        public PreviewPhotoBean createFromParcel(Parcel in) {
            return new PreviewPhotoBean(in);
        }

        @Override
        public PreviewPhotoBean[] newArray(int size) {
            return new PreviewPhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList flattens each PhotoEntity through its own writeToParcel, matched by
        // createTypedArrayList with PhotoEntity.CREATOR on reading.
        parcel.writeTypedList(selectedPhotos);
        parcel.writeTypedList(previewPhotos);
        parcel.writeInt(from);
        parcel.writeInt(currentSelected);
        parcel.writeString(maxTips);
        parcel.writeInt(maxCount);
    }
}
