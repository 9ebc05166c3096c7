/*
 * Response holder for one bar's details. barCount and a top-level hotColor sit beside a nested
 * BarInfoEntity that holds the bar's id, names, camp, description, image, hot values, mode and
 * several int markers. Everything is private behind plain setters and getters that neither check
 * nor derive values.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RoomInfoEntity extends BaseResponse {
    public int getBarCount() {
        return barCount;
    }

    public void setBarCount(int barCount) {
        this.barCount = barCount;
    }

    private int barCount;


    public void setBarInfo(BarInfoEntity barInfo) {
        this.barInfo = barInfo;
    }

    /**
     * This hotColor is separate from the hotColor inside BarInfoEntity, so setting either one
     * leaves the other as it was.
     */
    public void setHotColor(int hotColor) {
        this.hotColor = hotColor;
    }

    /**
     * Returns null until setBarInfo is called, so callers that read nested fields must handle that
     * case.
     */
    public BarInfoEntity getBarInfo() {
        return barInfo;
    }

    public int getHotColor() {
        return hotColor;
    }

    private BarInfoEntity barInfo;
    private int hotColor;

    /**
     * Holds the bar's own fields; campId and campName are stored independently, so nothing keeps
     * them matching.
     */
    public static class BarInfoEntity {
        public String getCampName() {
            return campName;
        }

        public void setCampName(String campName) {
            this.campName = campName;
        }

        private String campName;
        /**
         * address is a String here, unlike the int address in the RoomHomeItemEntity bar entries.
         */
        private String address;
        private String barDesc;
        private int barId;
        private String barName;
        private int campId;
        private String faceimg;
        private int hot;
        private int hotColor;
        private int hotSpotId;
        /**
         * isApply, isNewUser and isSuccess are ints, not booleans, and are returned exactly as
         * set.
         */
        private int isApply;
        private int isNewUser;
        private int isSuccess;
        /**
         * The setter puts no bound on maxUserCount, so a zero or negative value is stored as
         * given.
         */
        private int maxUserCount;
        private int mode;
        /**
         * welcome is a plain String that stays null until setWelcome runs.
         */
        private String welcome;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBarDesc(String barDesc) {
            this.barDesc = barDesc;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setHotColor(int hotColor) {
            this.hotColor = hotColor;
        }

        public void setHotSpotId(int hotSpotId) {
            this.hotSpotId = hotSpotId;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setMaxUserCount(int maxUserCount) {
            this.maxUserCount = maxUserCount;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }

        public String getAddress() {
            return address;
        }

        public String getBarDesc() {
            return barDesc;
        }

        public int getBarId() {
            return barId;
        }

        public String getBarName() {
            return barName;
        }

        public int getCampId() {
            return campId;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getHot() {
            return hot;
        }

        public int getHotColor() {
            return hotColor;
        }

        public int getHotSpotId() {
            return hotSpotId;
        }

        public int getIsApply() {
            return isApply;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public int getMaxUserCount() {
            return maxUserCount;
        }

        public int getMode() {
            return mode;
        }

        public String getWelcome() {
            return welcome;
        }
    }

}
