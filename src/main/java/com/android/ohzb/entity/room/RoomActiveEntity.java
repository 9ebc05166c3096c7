/*
 * Response holder with public icon, url, enable, countdown and aid fields; the int fields stay 0
 * until assigned.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RoomActiveEntity extends BaseResponse {
    public String icon;
    public String url;
    public int enable;
    public int countdown;
    public int aid;
}
