/*
 * Response carrying one path string; the field is package-private, so same-package code can read
 * it without the getter.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 上传王者的脸和女神描述的照片
 */
public class ZoneUpLoadPicEntity extends BaseResponse {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
