/*
 * Reply wrapping one share payload. Callers read title, content and url from task, which stays
 * null until it is set.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 任务分享内容：task 中是要分享出去的标题、文字和链接
 */
public class ShareEntity extends BaseResponse {

    private TaskEntity task;

    public TaskEntity getTask() {
        return task;
    }

    public void setTask(TaskEntity task) {
        this.task = task;
    }

    /**
     * A nested type, separate from com.android.ohzb.entity.TaskEntity. The names clash, so imports
     * must pick the right one.
     */
    public static class TaskEntity {
        private String title;
        private String content;
        private String url;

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
    }
}
