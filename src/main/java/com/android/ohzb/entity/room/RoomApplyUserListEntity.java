/*
 * Paged response whose result list holds one ResultEntity per applicant, each with profile fields
 * and an application time kept in two forms. The counters totalcount, pi and totalpage sit beside
 * the list. Every field is private behind plain setters and getters that neither check nor derive
 * anything, so whoever fills the object is the only thing that keeps the counters consistent with
 * the list size.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomApplyUserListEntity extends BaseResponse {
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * Declared after its setter; where a field is declared has no effect on its accessors.
     */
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until setResult is called.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    private List<ResultEntity> result;

    public static class ResultEntity {
        private int age;
        /**
         * applyTime is a long and applyTimeStr is a separate String, and neither setter updates
         * the other, so the two disagree if only one is set.
         */
        private long applyTime;
        private String applyTimeStr;
        private String comment;
        private String faceimg;
        private int level;
        private String nickName;
        /**
         * sex, level and status are raw ints, and their setters check no range.
         */
        private int sex;
        private int status;
        private int uid;
        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setApplyTimeStr(String applyTimeStr) {
            this.applyTimeStr = applyTimeStr;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getUid() {
            return uid;
        }

        public int getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public int getStatus() {
            return status;
        }

        public String getApplyTimeStr() {
            return applyTimeStr;
        }

        public int getAge() {
            return age;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public String getComment() {
            return comment;
        }
    }
}
