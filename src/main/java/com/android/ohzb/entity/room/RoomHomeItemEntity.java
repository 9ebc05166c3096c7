/*
 * Response holder grouping three independent lists: city entries, country entries and hot-spot
 * entries. CityBarEntity and CountryBarEntity share the bar id, name, image, address, hot and
 * hotColor fields, but only the city form has campName. HotSportListEntity holds text, an id and
 * two int markers. All state is private and reached through plain setters and getters, and each
 * list is null until its setter runs.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomHomeItemEntity extends BaseResponse {
    private List<CityBarEntity> cityBar;
    private List<CountryBarEntity> countryBar;
    private List<HotSportListEntity> hotSportList;

    /**
     * Stores the list reference exactly as given, with no copy and no null check.
     */
    public void setCityBar(List<CityBarEntity> cityBar) {
        this.cityBar = cityBar;
    }

    public void setCountryBar(List<CountryBarEntity> countryBar) {
        this.countryBar = countryBar;
    }

    public void setHotSportList(List<HotSportListEntity> hotSportList) {
        this.hotSportList = hotSportList;
    }

    public List<CityBarEntity> getCityBar() {
        return cityBar;
    }

    public List<CountryBarEntity> getCountryBar() {
        return countryBar;
    }

    public List<HotSportListEntity> getHotSportList() {
        return hotSportList;
    }

    public static class HotSportListEntity {
        private String content;
        private int hotSpotId;
        /**
         * isHot and isTop are ints rather than booleans, and the accessors pass them through
         * unchanged.
         */
        private int isHot;
        private int isTop;

        public void setContent(String content) {
            this.content = content;
        }

        public void setHotSpotId(int hotSpotId) {
            this.hotSpotId = hotSpotId;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getContent() {
            return content;
        }

        public int getHotSpotId() {
            return hotSpotId;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getIsTop() {
            return isTop;
        }
    }

    /**
     * Carries the same bar fields as CityBarEntity except campName, so code that handles both
     * kinds cannot read a camp name from this one.
     */
    public static class CountryBarEntity {
        private int campId;

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public int getCampId() {
            return campId;
        }

        /**
         * address is an int here and in CityBarEntity, but RoomInfoEntity.BarInfoEntity keeps
         * address as a String, so moving it between them needs a conversion.
         */
        public int getAddress() {
            return address;
        }

        public int getHotColor() {
            return hotColor;
        }

        /**
         * These fields are declared between the accessors; declaration position does not affect
         * them.
         */
        private int address;
        private int barId;
        private String barName;

        public void setAddress(int address) {
            this.address = address;
        }

        public void setHotColor(int hotColor) {
            this.hotColor = hotColor;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }


        private String faceimg;
        private int hot;
        /**
         * hot and hotColor are separate values, so setting one leaves the other unchanged.
         */
        private int hotColor;

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getHot() {
            return hot;
        }

        public String getBarName() {
            return barName;
        }

        public int getBarId() {
            return barId;
        }
    }

    /**
     * City entry, which adds campName to the fields that CountryBarEntity carries.
     */
    public static class CityBarEntity {
        private int campId;
        private String campName;

        public void setCampId(int campId) {
            this.campId = campId;
        }

        public void setCampName(String campName) {
            this.campName = campName;
        }

        public void setAddress(int address) {
            this.address = address;
        }

        public void setHotColor(int hotColor) {
            this.hotColor = hotColor;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public int getCampId() {
            return campId;
        }

        public String getCampName() {
            return campName;
        }

        public int getAddress() {
            return address;
        }

        public int getHotColor() {
            return hotColor;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public int getHot() {
            return hot;
        }

        public String getBarName() {
            return barName;
        }

        public int getBarId() {
            return barId;
        }

        /**
         * Backing fields for the accessors above, declared after them.
         */
        private int address;
        private int barId;
        private String barName;
        private String faceimg;
        private int hot;
        private int hotColor;

    }
}
