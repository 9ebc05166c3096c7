/*
 * Password reset reply carrying uuid and ssid strings.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class ForgetPwdRequest extends BaseResponse {
    public String uuid;
    public String ssid;
}
