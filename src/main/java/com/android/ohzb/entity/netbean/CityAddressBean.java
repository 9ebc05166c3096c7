/*
 * Reply giving a city name and its numeric code together.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class CityAddressBean extends BaseResponse{
    /** 地址 */
    public String city;
    /** 地址code */
    public int cityCode;
}
