/*
 * Paged response listing users, each row with uid, an operation time, face path, sex, nickname,
 * age, mood, mid and cons. It also carries the current page, the page count and the record count.
 * All fields are private and reached through getters and setters.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class PraiseListBean extends BaseResponse {

    private int curpage;// 当前页
    private int pagecount;// 总页数
    private int count;// 总记录数

    /**
     * Holds only the rows of the current page, while count covers all pages, so result.size() can
     * be smaller than count.
     */
    private List<ResultEntity> result;

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getCurpage() {
        return curpage;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public int getPagecount() {
        return pagecount;
    }

    /**
     * One user row; no field is checked for null or range.
     */
    public static class ResultEntity {
        private int uid;
        /**
         * optime is kept as the string received, with no parsing into a time value.
         */
        private String optime;
        private String facepath;
        private int sex;
        private String nickname;
        private int age;
        private String mood;
        /**
         * mid is a string although uid is an int, so the two ids cannot be compared directly.
         */
        private String mid;
        private String cons;


        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setOptime(String optime) {
            this.optime = optime;
        }

        public void setFacepath(String facepath) {
            this.facepath = facepath;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setMood(String mood) {
            this.mood = mood;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setCons(String cons) {
            this.cons = cons;
        }

        public int getUid() {
            return uid;
        }

        public String getOptime() {
            return optime;
        }

        public String getFacepath() {
            return facepath;
        }

        public int getSex() {
            return sex;
        }

        public String getNickname() {

            return nickname;
        }

        public int getAge() {
            return age;
        }

        public String getMood() {
            return mood;
        }

        public String getMid() {
            return mid;
        }

        public String getCons() {
            return cons;
        }
    }
}
