/*
 * Family detail reply in two parts. family holds the family's name, logo, mname, two levels, charm
 * total and rank; members holds one entry per member with their own levels and charm. Both stay
 * null until set, and the members list keeps the order in which it was received.
 */
package com.android.ohzb.entity.family;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 家族详情：家族信息和按魅力排序的成员列表
 */
public class FamilyDetailEntity extends BaseResponse {

    /**
     * Null until it is set; check it before reading fname or logo.
     */
    private FamilyEntity family;
    /**
     * Kept in reply order; nothing in this class re-sorts it, so changing a member's charm locally
     * does not move that member.
     */
    private List<MembersEntity> members;

    public FamilyEntity getFamily() {
        return family;
    }

    public void setFamily(FamilyEntity family) {
        this.family = family;
    }

    public List<MembersEntity> getMembers() {
        return members;
    }

    public void setMembers(List<MembersEntity> members) {
        this.members = members;
    }

    /**
     * Field names follow FamilyRankListBean.RanklistEntity: lev is the family level shown in the
     * circle, level the founder's wealth level that colours the name, num the family charm.
     */
    public static class FamilyEntity {
        private String fname;
        private String logo;
        private String mname;
        /**
         * lev and level look alike but mean different things: lev 5 with level 20 shows 5 in the
         * circle and colours the name by wealth level 20.
         */
        private int lev;
        private int level;
        private int num;
        /**
         * The family's position as sent; nothing in this class derives it from num.
         */
        private int rank;

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
            this.lev = lev;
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

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * level picks the colours and the face frame, lev is the number in the circle, charm the
     * member's charm in the family.
     */
    public static class MembersEntity {
        /**
         * An int here, while GuardDataListEntity carries uid as a String; convert one of them
         * before comparing across the two lists.
         */
        private int uid;
        private String face;
        private String nickname;
        private int level;
        private int lev;
        /**
         * This member's own charm, separate from the family total num in FamilyEntity.
         */
        private int charm;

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

        public int getCharm() {
            return charm;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }
    }
}
