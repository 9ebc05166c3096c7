/*
 * Server reply that adds the online-level ranking list to the base response. Each entry pairs a
 * user's identity and face with two separate level numbers.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 在线等级排行榜
 */
public class GetOnLineLevelRankEntity extends BaseResponse {

    /**
     * Stays null until it is set, so callers must check it before iterating.
     */
    private List<RanklistEntity> ranklist;

    public List<RanklistEntity> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<RanklistEntity> ranklist) {
        this.ranklist = ranklist;
    }

    /**
     * level is the wealth level that picks the colours and the face frame; lev is the online level
     * shown as "Lv.".
     */
    public static class RanklistEntity {
        /**
         * Position in the ranking as the server sends it; nothing in this class sorts the list by
         * it.
         */
        private int rankId;
        private int uid;
        private String face;
        private String nickname;
        /**
         * level and lev are separate values. Swapping them would draw the wrong colours and frame,
         * or show the wrong Lv. number.
         */
        private int level;
        private int lev;

        public int getRankId() {
            return rankId;
        }

        public void setRankId(int rankId) {
            this.rankId = rankId;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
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

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }
    }
}
