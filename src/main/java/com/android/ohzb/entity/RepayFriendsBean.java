/*
 * Response model whose cv field holds two reward amounts, coin and lolipop, read through getters
 * after the response is filled.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RepayFriendsBean extends BaseResponse {


    /**
     * cv : {"coin":1000,"lolipop":3000}
     */

    private CvEntity cv;

    /**
     * Replaces the whole amount pair at once; getCv returns null until this is called.
     */
    public void setCv(CvEntity cv) {
        this.cv = cv;
    }

    public CvEntity getCv() {
        return cv;
    }

    /**
     * Both amounts are ints and read as 0 when never set; the sample in the comment shows coin
     * 1000 and lolipop 3000.
     */
    public static class CvEntity {
        /**
         * coin : 1000
         * lolipop : 3000
         */

        private int coin;
        private int lolipop;

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLolipop(int lolipop) {
            this.lolipop = lolipop;
        }

        public int getCoin() {
            return coin;
        }

        public int getLolipop() {
            return lolipop;
        }
    }
}
