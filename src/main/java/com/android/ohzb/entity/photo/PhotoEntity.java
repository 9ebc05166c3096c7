/*
 * Parcelable wrapper around one image path string, whose equality and hash come from that path
 * alone, so two entities with the same originalPath count as the same photo in lists and sets.
 */
package com.android.ohzb.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEntity implements Parcelable {
    private String originalPath;

    public PhotoEntity(String originalPath) {
        this.originalPath = originalPath;
    }

    public PhotoEntity() {
    }

    protected PhotoEntity(Parcel in) {
        originalPath = in.readString();
    }

    @Override
    public int hashCode() {
        // Both this and equals call methods on originalPath directly, so they need a non-null
        // path.
        return originalPath.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PhotoEntity) {
            return originalPath.equals(((PhotoEntity) o).getOriginalPath());
        }
        return false;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * Changing the path of an entity already held in a HashSet or used as a HashMap key leaves it
     * filed under its old hash.
     */
    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel in) {
            return new PhotoEntity(in);
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(originalPath);
    }

    @Override
    public String toString() {
        return "PhotoEntity{" +
                "originalPath='" + originalPath + '\'' +
                '}';
    }
}
