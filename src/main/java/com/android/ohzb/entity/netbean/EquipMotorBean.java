/*
 * Reply with a list of DataEntity items and a CvEntity holding one charm value. All state sits in
 * private fields behind matching getters and setters, with no logic of their own. DataEntity has
 * ten fields: six ints (charm, effect, status, timelimit, mtype, mid) and four strings (name,
 * resource, md5, descript).
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class EquipMotorBean extends BaseResponse{
    /**
     * Stays null when never set, so check it before iterating.
     */
    private List<DataEntity> data;
    /**
     * The charm in cv is its own value, separate from the per-item charm in each DataEntity.
     */
    private CvEntity cv;


    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setCv(CvEntity cv) {
        this.cv = cv;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public CvEntity getCv() {
        return cv;
    }

    public static class DataEntity {
        private int charm;
        private int effect;
        private int status;

        /**
         * Kept as an int here, whereas GiftHotData keeps its timelimit as a String.
         */
        private int timelimit;
        private String name;
        /**
         * resource and md5 are only stored; nothing in this class compares one against the other.
         */
        private String resource;
        private String md5;
        private String descript;
        private int mtype;
        private int mid;

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimelimit(int timelimit) {
            this.timelimit = timelimit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getCharm() {
            return charm;
        }

        public int getEffect() {
            return effect;
        }

        public int getStatus() {
            return status;
        }

        public int getTimelimit() {
            return timelimit;
        }

        public String getName() {
            return name;
        }

        public String getResource() {
            return resource;
        }

        public String getMd5() {
            return md5;
        }

        public String getDescript() {
            return descript;
        }

        public int getMtype() {
            return mtype;
        }

        public int getMid() {
            return mid;
        }
    }

    public static class CvEntity {

        /**
         * This is the sole field of CvEntity; it reads 0 until setCharm is called.
         */
        private int charm;

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public int getCharm() {
            return charm;
        }
    }
}
