/*
 * Response wrapping one ZoneDataEntity; the my-zone and other-zone page types extend it without
 * adding fields.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 个人空间首页实体类
 */
public class ZoneHomeDataEntity extends BaseResponse {
    private ZoneDataEntity data;

    public ZoneDataEntity getData() {
        return data;
    }

    public void setData(ZoneDataEntity data) {
        this.data = data;
    }
}
