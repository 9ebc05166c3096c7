/*
 * Reply to grabbing a red packet: a float amount num and, nested under cv.changed, a gold int.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class GettingRedPacket extends BaseResponse {
    public float num;
    public CvEntity cv;

    public static class CvEntity {
        public ChangedEntity changed;

        public static class ChangedEntity {
            public int gold;
        }
    }
}
