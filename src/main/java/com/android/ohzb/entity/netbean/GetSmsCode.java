/*
 * Reply to an SMS code request, carrying an ssid string.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class GetSmsCode extends BaseResponse {
    public String ssid;
}
