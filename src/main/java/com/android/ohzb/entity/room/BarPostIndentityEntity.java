/*
 * Response holder that adds two string values, barPost and campPost, to what BaseResponse
 * provides; both stay null until their setters run.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class BarPostIndentityEntity extends BaseResponse {
    String barPost;

    public String getBarPost() {
        return barPost;
    }

    public void setBarPost(String barPost) {
        this.barPost = barPost;
    }

    public String getCampPost() {
        return campPost;
    }

    public void setCampPost(String campPost) {
        this.campPost = campPost;
    }

    /**
     * Declared after the accessors, but it is still the field that getCampPost and setCampPost
     * above read and write.
     */
    String campPost;
}
