/*
 * Registration reply carrying uuid and ssid strings, as ForgetPwdRequest does.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RegisterPlatRequest extends BaseResponse {
    public String uuid;
    public String ssid;
}
