/*
 * Response holder that exposes one room, of the shared RoomEntity type, through a getter; there is
 * no setter.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.RoomEntity;

public class GetRoomInfo extends BaseResponse {
    private RoomEntity room;

    public RoomEntity getRoom() {
        return room;
    }
}
