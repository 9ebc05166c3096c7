/*
 * Paged response with the same shape as RoomApplyUserListEntity: totalcount, pi and totalpage sit
 * beside a result list. Here the list holds camp entries, each with an id, name, image, boss name,
 * user count and bar count. All fields are private with plain setters and getters that store and
 * return values without checks.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class ZhaiInviteListEntity extends BaseResponse {
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    private int totalcount;
    private int pi;
    private int totalpage;

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getPi() {
        return pi;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<ResultEntity> getResult() {
        // Returns the stored list reference, which is null until setResult runs.
        return result;
    }

    private List<ResultEntity> result;

    /**
     * Camp entry in which campUserCount and barCount are independent ints; neither is computed
     * from the other or from the result list.
     */
    public static class ResultEntity {
        private int campId;
        private int campUserCount;
        private String campName;
        private String faceimg;
        /**
         * bossName is only a String name; this entry carries no boss id.
         */
        private String bossName;
        private int barCount;

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setCampUserCount(int campUserCount) {
            this.campUserCount = campUserCount;
        }

        public void setCampName(String campName) {
            this.campName = campName;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setBossName(String bossName) {
            this.bossName = bossName;
        }

        public void setBarCount(int barCount) {
            this.barCount = barCount;
        }

        public int getCampId() {
            return campId;
        }

        public int getCampUserCount() {
            return campUserCount;
        }

        public String getCampName() {
            return campName;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public String getBossName() {
            return bossName;
        }

        public int getBarCount() {
            return barCount;
        }
    }
}
