/*
 * Response carrying a number and a list of gifts. Each gift has a held total, charm and diamond
 * values, a resource string, an id and a name. All of them are reached through plain getters and
 * setters.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class GiftSellBean extends BaseResponse{

    /**
     * num is a double here, unlike the int num of the similar gift list response.
     */
    private double num;

    private List<GiftEntity> gift;

    public void setNum(double num) {
        this.num = num;
    }

    public void setGift(List<GiftEntity> gift) {
        this.gift = gift;
    }

    public double getNum() {
        return num;
    }

    public List<GiftEntity> getGift() {
        return gift;
    }

    /**
     * One gift row; nothing validates the values, so total, charm or diamond are stored as
     * received, including zero or negative.
     */
    public static class GiftEntity {
        private int total;
        private int charm;
        /**
         * diamond is a double, so fractional values survive; charm stays an int.
         */
        private double diamond;
        private String resource;
        private int gid;
        private String giftName;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setDiamond(double diamond) {
            this.diamond = diamond;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getTotal() {
            return total;
        }

        public int getCharm() {
            return charm;
        }

        public double getDiamond() {
            return diamond;
        }

        public String getResource() {
            return resource;
        }

        public int getGid() {
            return gid;
        }

        public String getGiftName() {
            return giftName;
        }
    }
}
