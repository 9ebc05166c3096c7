/*
 * Response bean with a bonusid string and, under cv.changed, a coin int and a diamond float.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class SendHongbaoResp extends BaseResponse {

    public String bonusid;

    public CvEntity cv;

    public static class CvEntity {

        public ChangedEntity changed;

        public static class ChangedEntity {

            /**
             * These primitive fields read as 0 when never set.
             */
            public int coin;
            public float diamond;
        }
    }
}
