/*
 * Reply carrying a single int, barid.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class GetBarByTopicResp extends BaseResponse {
    public int barid;
}
