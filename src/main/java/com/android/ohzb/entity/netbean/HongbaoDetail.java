/*
 * Red packet detail reply holding a bouns record with the same fields as
 * GetHongbaoDetailResult.BounsEntity.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * description: 获取红包详情，收到红包可以获取红包详情，内容更详细 <br/><br/>
 */
public class HongbaoDetail extends BaseResponse {

    public BounsEntity bouns;

    public static class BounsEntity {
        public String bid;
        public int fid;
        /**
         * The amount is a float, so it may hold fractional values.
         */
        public float num;
        public long overtime;
        public String password;
        public int state;//状态：0 过期，1 可领取，2 已领取，3 待领取
        public int type;
        public String content;
        public long uid;
    }
}
