/*
 * Response holding two lists of the same gift row type, data and gift, plus an int count. Each row
 * carries a status and a mutable selection count alongside the gift's own total, charm, diamond,
 * resource, id and name.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class GiftSellListBean extends BaseResponse {

    /**
     * data and gift share the DataEntity type, so rows from either list can be handled by the same
     * code.
     */
    private List<DataEntity> data;

    private int num;

    private List<DataEntity> gift;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setGift(List<DataEntity> gift) {
        this.gift = gift;
    }

    public int getNum() {
        return num;
    }

    public List<DataEntity> getGift() {
        return gift;
    }

    public static class DataEntity {
        private int status;
        private int total;
        private int charm;
        private int diamond;
        private String resource;
        private int gid;
        private int isSelectedNum;//当前所选的数量
        private String giftName;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsSelectedNum() {
            return isSelectedNum;
        }

        /**
         * The setter accepts any int, so keeping the count between zero and total is left to the
         * caller.
         */
        public void setIsSelectedNum(int isSelectedNum) {
            this.isSelectedNum = isSelectedNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public int getTotal() {
            return total;
        }

        /**
         * diamond is stored as an int and returned widened to long, while setDiamond takes an int,
         * so values stay in int range.
         */
        public long getDiamond() {
            return diamond;
        }

        public int getGid() {
            return gid;
        }

        public String getResource() {
            return resource;
        }

        public int getCharm() {
            return charm;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }
    }
}
