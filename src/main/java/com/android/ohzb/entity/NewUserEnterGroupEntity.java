/*
 * Notice model for a user entering a group: message id, notice type, group name and group id, plus
 * a ForuserEntity describing that user. Both classes are plain holders with one setter and one
 * getter per field and no other logic, so values are stored and returned unchanged.
 */
package com.android.ohzb.entity;

public class NewUserEnterGroupEntity {

    /**
     * Message id is kept as a String, not a number.
     */
    private String msgid;
    /**
     * The user this notice is about; null until setForuser is called.
     */
    private ForuserEntity foruser;
    private int noticetype;
    private String groupname;
    /**
     * Group id is a String here, and ForuserEntity carries its own groupId String as well.
     */
    private String groupid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setForuser(ForuserEntity foruser) {
        this.foruser = foruser;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getMsgid() {
        return msgid;
    }

    public ForuserEntity getForuser() {
        return foruser;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getGroupid() {
        return groupid;
    }

    /**
     * Profile of the entering user, combining identity fields (uid, sex, face) with fields scoped
     * to the group such as groupNickName, seat and roleFace.
     */
    public static class ForuserEntity {

        private int editNickName;
        private String face;
        private String groupId;
        private String groupNickName;
        /**
         * Held as a long, unlike the other numeric fields, so values beyond the int range fit.
         */
        private long lastActive;
        private int rid;
        private String roleFace;
        private int seat;
        private int sex;
        /**
         * uid is an int here, while SearchBean and SearchChatRecordBean keep uid as a String.
         */
        private int uid;

        public void setEditNickName(int editNickName) {
            this.editNickName = editNickName;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupNickName(String groupNickName) {
            this.groupNickName = groupNickName;
        }

        public void setLastActive(long lastActive) {
            this.lastActive = lastActive;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRoleFace(String roleFace) {
            this.roleFace = roleFace;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getEditNickName() {
            return editNickName;
        }

        public String getFace() {
            return face;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupNickName() {
            return groupNickName;
        }

        public long getLastActive() {
            return lastActive;
        }

        public int getRid() {
            return rid;
        }

        public String getRoleFace() {
            return roleFace;
        }

        public int getSeat() {
            return seat;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }
    }
}
