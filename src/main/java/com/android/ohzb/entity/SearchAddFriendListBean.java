/*
 * One page of the add-friend search reply. Each DataBean is a found user whose equality rests on
 * uid and whose nickname colour comes from the wealth level.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.helper.LevelResources;

import java.util.List;

/**
 * 搜索添加好友的一页结果（/user/search.html）
 */
public class SearchAddFriendListBean extends BaseResponse {

    /**
     * Stays null unless the reply sets it; callers merging pages should check it first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One user found. Two entries are equal when their uid is, so a user repeated on a later page
     * is dropped by the list's de-duplication.
     */
    public static class DataBean {
        private int uid;
        private String nickname;
        private String faceimg;
        private int level;
        private int lev;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getLevel() {
            return level;
        }

        public int getLev() {
            return lev;
        }

        /**
         * 昵称颜色随财富等级变化，返回颜色资源id
         */
        public int getNickeNameColor() {
            // Passes level to LevelResources, so two users at the same level get the same colour
            // resource id.
            return LevelResources.getLevelColor(level, true);
        }

        @Override
        public boolean equals(Object o) {
            // Other fields are ignored: the same uid with a new nickname still counts as equal.
            return o instanceof DataBean && ((DataBean) o).uid == uid;
        }

        @Override
        public int hashCode() {
            return uid;
        }
    }
}
