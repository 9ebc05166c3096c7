/*
 * Task list reply. list holds groups named by taskType, and each group's tasklist holds
 * TasklistBean entries with a task's ids, award, currency and completion state.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 任务列表：按任务类型分组，每组一个任务列表
 */
public class TaskEntity extends BaseResponse {

    /**
     * Null until it is set; each group carries its own tasklist, which may be empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One group: a name and the tasks under it.
     */
    public static class ListBean {
        /**
         * 分组名称
         */
        private String taskType;
        private List<TasklistBean> tasklist;

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public List<TasklistBean> getTasklist() {
            return tasklist;
        }

        public void setTasklist(List<TasklistBean> tasklist) {
            this.tasklist = tasklist;
        }

        /**
         * tid below 6 is a share task whose pid names the channel (1 QQ空间, 2 朋友圈, 3 微博, 4 微信,
         * 100 通讯录); state 2 means done; currency 3 is diamonds, anything else coins.
         */
        public static class TasklistBean {
            /**
             * pid means a channel only for share tasks, those with tid below 6. For tid 3, pid 2
             * picks 朋友圈; for tid 6 the same pid has no channel meaning documented here.
             */
            private int pid;
            private int tid;
            private String taskName;
            /**
             * An amount in the unit chosen by currency: award 10 with currency 3 is 10 diamonds,
             * and with currency 1 it is 10 coins.
             */
            private int award;
            private String icon;
            private int currency;
            /**
             * Only 2 is documented, meaning done; no other value is given a meaning here.
             */
            private int state;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public int getAward() {
                return award;
            }

            public void setAward(int award) {
                this.award = award;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getCurrency() {
                return currency;
            }

            public void setCurrency(int currency) {
                this.currency = currency;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
