/*
 * Response bean with one OtherUser record, shaped like SyncMeResp's user but with isfriend and
 * setId fields.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class SyncOthersResp extends BaseResponse {

    public OtherUser user;

    public static class OtherUser {
        public int age;
        public int uid;
        public String face;
        public int sex;
        public int diamond;
        public int lev;
        public int gold;
        public int showTime;
        public int isfriend;
        public int onlineTime;
        public int roomId;
        public String nickname;
        public int level;
        public String constellation;
        public int setId;

        /**
         * True only when isfriend is exactly 1; 0, 2 or any other value gives false.
         */
        public boolean isFriend() {
            return isfriend == 1;
        }
    }
}
