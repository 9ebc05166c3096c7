/*
 * Response returning a single path string for an uploaded photo.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class UploadPhotoBean extends BaseResponse {

    public String path;

}
