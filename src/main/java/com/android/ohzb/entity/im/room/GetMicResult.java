/*
 * Reply to taking a mic slot: slot idx, the user's uid, sex, face and nickname, with a coin value
 * inside cv.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class GetMicResult extends RoomResponse {

    public CvEntity cv;
    public int idx;
    public long uid;
    public int sex;
    public String face;
    public String nickname;

    public class CvEntity {

        public int coin;
    }
}
