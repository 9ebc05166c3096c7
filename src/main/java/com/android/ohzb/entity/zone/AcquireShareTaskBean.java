/*
 * Holds the share-task list that the server returns, on top of the common response fields from
 * BaseResponse. Each DataEntity is one task: what gets shared (title, content, url, resource), the
 * reward it pays and whether it can be shared now. There are only getters and setters, with no
 * logic.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 分享任务列表：每项是一个可分享领取奖励的任务
 */
public class AcquireShareTaskBean extends BaseResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Stores the given list reference as is, so later changes made through that list show here
     * too; data stays null until it is set.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * stype picks the share channel (1 QQ空间, 2 朋友圈, 3 微博); status 0 means the task can still
     * be shared today; interval is the wait in seconds before it can be shared again; currency 2 is
     * coins and 3 diamonds.
     */
    public static class DataEntity {
        private int sid;
        /**
         * A value outside 1 to 3 matches none of the channels listed for stype.
         */
        private int stype;
        private String title;
        private String content;
        private String url;
        private String resource;
        private String name;
        /**
         * award is a count in the unit named by currency. For example, award 50 with currency 3
         * pays 50 diamonds, and with currency 2 it pays 50 coins.
         */
        private int award;
        private int currency;
        /**
         * status and interval are read together: status 0 means the task can be shared now,
         * otherwise interval is the wait, so 90 means a minute and a half.
         */
        private int status;
        private int interval;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAward() {
            return award;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public int getCurrency() {
            return currency;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }
    }
}
