/*
 * Banner hot data. data lists banners, each with an image, a tap target and a time window, and
 * bannerMd5 is compared to tell whether the set has changed.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;

import java.util.List;

/**
 * Hot data of the home page banners; bannerMd5 identifies the version the client holds.
 */
public class BannerHotData extends BaseHotDataBean {
    private String bannerMd5;
    private List<BannerData> data;

    public String getBannerMd5() {
        return bannerMd5;
    }

    public List<BannerData> getData() {
        return data;
    }

    /**
     * One banner, shown from stime to etime (ms). opentype says what a tap opens (a room, a zone
     * or a web page) and url holds its target: a room id, a uid or an address.
     */
    public static class BannerData {
        private int opentype;
        private String url;
        private String imgurl;
        /**
         * A banner is current when stime <= now <= etime, all in ms. With stime 1000 and etime
         * 5000, a now of 6000 is past the window.
         */
        private long stime;
        private long etime;
        /**
         * A plain string as sent; nothing in this class filters banners by it.
         */
        private String os;

        public int getOpentype() {
            return opentype;
        }

        public String getUrl() {
            return url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public long getStime() {
            return stime;
        }

        public long getEtime() {
            return etime;
        }

        public String getOs() {
            return os;
        }
    }
}
