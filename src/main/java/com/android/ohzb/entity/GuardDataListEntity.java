/*
 * Paged server reply listing a user's guards: totalpage gives the number of pages and data holds
 * the entries of the current page.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 某个用户的守护列表，按页返回
 */
public class GuardDataListEntity extends BaseResponse {

    /**
     * Counts pages for the whole list, not entries; the entries of one page are in data.
     */
    private int totalpage;

    /**
     * Stays null unless it is set, so a missing list and an empty page are different cases for
     * callers.
     */
    private List<DataEntity> data;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 守护者。flag: "0"无 "1"贵人 "2"守护
     */
    public static class DataEntity {
        private String uid;
        /**
         * flag is a String, so compare it with equals("1") rather than as a number. Values outside
         * "0" to "2" have no meaning documented here.
         */
        private String flag;
        private String nickname;
        private int level;
        /**
         * A count per guard as sent; nothing in this class sums or orders entries by it.
         */
        private int num;
        private String face;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
