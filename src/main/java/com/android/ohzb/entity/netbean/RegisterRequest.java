/*
 * Registration reply carrying uid and token strings.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RegisterRequest extends BaseResponse {
    public String uid;
    public String token;
}
