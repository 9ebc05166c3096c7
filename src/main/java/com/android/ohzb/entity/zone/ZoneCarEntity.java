/*
 * Response-typed holder for a car's image URL and name, both given at construction and replaceable
 * through setters.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class ZoneCarEntity extends BaseResponse {

    private String mCarUrl;
    private String mCarName;

    public ZoneCarEntity(String mCarUrl, String mCarName) {
        this.mCarUrl = mCarUrl;
        this.mCarName = mCarName;
    }

    /**
     * Accessor names keep the m prefix, as in getmCarUrl, so lookups by property name must use
     * that form.
     */
    public String getmCarUrl() {
        return mCarUrl;
    }

    public void setmCarUrl(String mCarUrl) {
        this.mCarUrl = mCarUrl;
    }

    public String getmCarName() {
        return mCarName;
    }

    public void setmCarName(String mCarName) {
        this.mCarName = mCarName;
    }

}
