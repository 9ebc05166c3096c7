/*
 * Login reply carrying uid, token and platuid strings.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class LoginRequest extends BaseResponse {
    public String uid;
    public String token;
    public String platuid;
}
