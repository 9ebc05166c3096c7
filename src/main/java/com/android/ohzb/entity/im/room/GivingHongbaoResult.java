/*
 * Reply to giving a red packet; its only payload is the coin value inside cv.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class GivingHongbaoResult extends RoomResponse {

    public CvEntity cv;

    public class CvEntity {

        public int coin;
    }
}
