/*
 * Reply to a balance-changing request. cv carries the new balances as boxed numbers, so a missing
 * balance can be told apart from zero.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * Reply of a request that changes the user's account: cv holds the new balances. A balance the
 * server leaves out reads null and is kept as it is.
 */
public class AccountChangeBean extends BaseResponse {

    /**
     * Stays null until it is set; check it before reading any balance.
     */
    private CvEntity cv;

    public CvEntity getCv() {
        return cv;
    }

    public void setCv(CvEntity cv) {
        this.cv = cv;
    }

    /**
     * 变更后的余额
     */
    public static class CvEntity {
        /**
         * 寨币
         */
        private Integer coin;
        /**
         * 橙钻
         */
        private Integer diamond;
        /**
         * 可提现金额
         */
        private Float money;
        private Integer activebonds;

        /**
         * Returns the boxed value. Unboxing a null into an int throws NullPointerException, so
         * test for null first.
         */
        public Integer getCoin() {
            return coin;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public Integer getDiamond() {
            return diamond;
        }

        public void setDiamond(Integer diamond) {
            this.diamond = diamond;
        }

        /**
         * A Float, so amounts carry float rounding: 0.1f prints as 0.1, but a sum of many such
         * values can drift.
         */
        public Float getMoney() {
            return money;
        }

        public void setMoney(Float money) {
            this.money = money;
        }

        public Integer getActivebonds() {
            return activebonds;
        }

        public void setActivebonds(Integer activebonds) {
            this.activebonds = activebonds;
        }
    }
}
