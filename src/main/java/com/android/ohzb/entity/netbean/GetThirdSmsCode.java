/*
 * Reply carrying a string uid and an int reg.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class GetThirdSmsCode extends BaseResponse {
    public String uid;
    public int reg;
}
