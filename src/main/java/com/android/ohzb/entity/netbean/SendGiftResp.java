/*
 * Response bean with a list of GiftsEntity and, nested under cv.changed, coin, diamond and lolipop
 * values.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.zone.GiftsEntity;

import java.util.List;

public class SendGiftResp extends BaseResponse {

    public CvEntity cv;

    public List<GiftsEntity> gifts;


    public static class CvEntity {

        public ChangedEntity changed;

        public static class ChangedEntity {
            /**
             * Boxed Integer fields stay null when never set, unlike int fields, which default to
             * 0.
             */
            public Integer coin;
            public Integer diamond;
            public Integer lolipop;

        }
    }
}
