/*
 * All three values are supplied together by the only constructor, so there is no empty instance,
 * and each can be replaced later through its setter.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 收到的礼物：图片地址、名称、数量
 */
public class ZoneReceiveGiftEntity extends BaseResponse {

    private String mGifturl;
    private String mGiftName;
    /**
     * mGiftCount is an int with no bounds check, so zero or negative counts are stored as given.
     */
    private int mGiftCount;

    public ZoneReceiveGiftEntity(String mGifturl, String mGiftName, int mGiftCount) {
        this.mGifturl = mGifturl;
        this.mGiftName = mGiftName;
        this.mGiftCount = mGiftCount;
    }

    public String getmGifturl() {
        return mGifturl;
    }

    public void setmGifturl(String mGifturl) {
        this.mGifturl = mGifturl;
    }

    public String getmGiftName() {
        return mGiftName;
    }

    public void setmGiftName(String mGiftName) {
        this.mGiftName = mGiftName;
    }

    public int getmGiftCount() {
        return mGiftCount;
    }

    public void setmGiftCount(int mGiftCount) {
        this.mGiftCount = mGiftCount;
    }

}
