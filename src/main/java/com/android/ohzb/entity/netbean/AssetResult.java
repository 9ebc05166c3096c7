/*
 * Reply holding the user's coin, diamond and lolipop balances in dv.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class AssetResult extends BaseResponse {
    public AssetInfo dv;

    public static class AssetInfo {
        //COIN金币, DIAMOND钻石, LOLIPOP棒棒糖
        public Integer coin;
        public Integer diamond;
        public Integer lolipop;
    }

}
