/*
 * Response holder with one public int, auth, which stays 0 until assigned.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RoomCheckAnchorRealName extends BaseResponse {
    public int auth;
}
