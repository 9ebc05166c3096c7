/*
 * Extends BaseRoomHomeBean, so it also carries countryBar, and adds city bars, hot topic items and
 * banner entries.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.entity.room.BarTopicItemListEntity;

import java.util.List;

/**
 * Description：房间主页的首个接口<br/>
 * <br/><br/>
 */
public class RoomHomepageResp extends BaseRoomHomeBean{

    /** 城市宅邸 */
    public List<BarEntity> cityBar;
    /** 热门动态 */
    public List<BarTopicItemListEntity.TopicItemEntity> hotSportList;
    /** 宅邸banner */
    public List<BarHomeBannerEntity> barHomeBannerList;

    /**
     * Banner entry pairing a target url with an image url and an int open type.
     */
    public static class BarHomeBannerEntity{
        /** 跳转的url */
        public String url;
        /** 图片 */
        public String faceUrl;
        /** 打开类型 */
        public int openType;
    }

}
