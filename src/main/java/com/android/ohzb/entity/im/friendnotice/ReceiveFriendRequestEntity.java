/*
 * Private-field bean for a received friend request, with setters and getters for each field and a
 * nested UserEntity profile. The keys and sample values in its comments show the expected payload.
 * Unlike the other notice user types, this UserEntity stores uid, setid and rid as int and also
 * has a comment field.
 */
package com.android.ohzb.entity.im.friendnotice;

import com.android.ohzb.base.BaseEntity.BaseFriendNotice;

/**
 * 请求添加好友的请求
 */
public class ReceiveFriendRequestEntity extends BaseFriendNotice {

    /**
     * rid : 0
     * raid : 0
     * rapid : 0
     * ratid : 0
     * content :
     * imgkey :
     * nature : 0
     */

    private int rid;
    /**
     * The ids raid, rapid and ratid default to 0, matching the sample values in the comment above.
     */
    private int raid;
    private int rapid;
    private int ratid;
    private String content;
    private String imgkey;
    /**
     * Nature code. The sample payload above shows 0 for a friend request.
     */
    private int nature;
    /**
     * Declared as Object, so res can hold whatever value shape the payload supplies.
     */
    private Object res;
    /**
     * uid : 100000000
     * setid : 103
     * roleface : comincon/head_ic_11.jpg
     * from : 3
     * rid : 0
     * face : comincon/head_ic_11.jpg
     * sex : 2
     * comment :
     */

    private UserEntity user;

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRaid(int raid) {
        this.raid = raid;
    }

    public void setRapid(int rapid) {
        this.rapid = rapid;
    }

    public void setRatid(int ratid) {
        this.ratid = ratid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgkey(String imgkey) {
        this.imgkey = imgkey;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setRes(Object res) {
        this.res = res;
    }

    /**
     * Stores the given reference as is. A null user makes getUser return null.
     */
    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getRid() {
        return rid;
    }

    public int getRaid() {
        return raid;
    }

    public int getRapid() {
        return rapid;
    }

    public int getRatid() {
        return ratid;
    }

    public String getContent() {
        return content;
    }

    public String getImgkey() {
        return imgkey;
    }

    public int getNature() {
        return nature;
    }

    public Object getRes() {
        return res;
    }

    /**
     * Returns the same UserEntity instance that is stored, so setters called on it change this
     * request.
     */
    public UserEntity getUser() {
        return user;
    }

    /**
     * The sender's profile. Its keys match the sample in the comment before the user field, plus
     * reason, nickname and phone.
     */
    public static class UserEntity {
        /**
         * The uid is an int, unlike the String uid in the other notice user types. The sample
         * value 100000000 is below the int maximum of 2147483647.
         */
        private int uid;
        private int setid;
        private String reason;
        private String roleface;
        /**
         * Source code of the request. The sample payload shows 3.
         */
        private int from;
        private String nickname;
        private int rid;
        private String face;
        /**
         * The phone field has no entry in the sample payload above.
         */
        private String phone;
        private int sex;
        /**
         * Free-text comment. The sample payload shows it as an empty string.
         */
        private String comment;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setSetid(int setid) {
            this.setid = setid;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRoleface(String roleface) {
            this.roleface = roleface;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getUid() {
            return uid;
        }

        public int getSetid() {
            return setid;
        }

        public String getReason() {
            return reason;
        }

        public String getRoleface() {
            return roleface;
        }

        public int getFrom() {
            return from;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRid() {
            return rid;
        }

        public String getFace() {
            return face;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public String getComment() {
            return comment;
        }
    }
}
