/*
 * Paged response in which totalcount, pi and totalpage sit beside result, and result holds one
 * ResultEntity per entry with bar, boss, camp and invite fields.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class InviteRoomBean extends BaseResponse {


    public int totalcount;
    public int pi;
    public int totalpage;
    public List<ResultEntity> result;

    public static class ResultEntity {
        public int hot;
        public int barId;
        public String barBossName;
        /**
         * barUserCount is a String while hot and successCount are ints, so numeric use of it needs
         * parsing.
         */
        public String barUserCount;
        public String barName;
        public String barDesc;
        public String faceimg;
        public String campName;
        public int successCount;
        public int isInvite;
    }
}
