/*
 * Hot-data list of recharge packages with a list-level rechargeMd5. Unlike the gift and expression
 * data, it does not implement HotDataManager.ResourceTypes.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;

import java.util.List;

public class RechargeHotData extends BaseHotDataBean {

    /**
     * 充值列表
     */
    public List<DataEntity> data;

    public static class DataEntity {
        public int addnum;

        public int amount;

        public int diamond;

        /**
         * 充值项包ID
         */
        public int id;

        /**
         * isdouble is an int, not a boolean.
         */
        public int isdouble;

        public int sale;

        public int freenum;
    }

    /**
     * 充值项包MD5
     */
    public String rechargeMd5;
}
