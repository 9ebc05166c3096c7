/*
 * Response bean holding four private strings, imgkey, format, imgdownurl and md5, each exposed
 * through a getter and setter that store and return the value unchanged; all four read as null
 * until set.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class UploadImgEntity extends BaseResponse {

    private String imgkey;
    private String format;
    private String imgdownurl;
    private String md5;

    public void setImgkey(String imgkey) {
        this.imgkey = imgkey;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setImgdownurl(String imgdownurl) {
        this.imgdownurl = imgdownurl;
    }

    public String getImgkey() {
        return imgkey;
    }

    public String getFormat() {
        return format;
    }

    public String getImgdownurl() {
        return imgdownurl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
