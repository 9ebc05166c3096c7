/*
 * Response model holding a list of invite-friend award records, each storing uid, award, aid and
 * currency as plain ints behind getters and setters.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class InviteFriendAwardInfoBean extends BaseResponse {

    /**
     * Stays null unless set; getData returns it as is, so callers that iterate must handle null.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One award record; any field that is never set reads as 0.
     */
    public static class DataEntity {

        private int uid;
        private int award;
        private int aid;
        private int currency;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public int getUid() {
            return uid;
        }

        public int getAward() {
            return award;
        }

        public int getAid() {
            return aid;
        }

        public int getCurrency() {
            return currency;
        }
    }
}
