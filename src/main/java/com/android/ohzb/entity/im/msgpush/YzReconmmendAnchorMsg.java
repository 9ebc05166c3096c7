/*
 * Push payload for anchor recommendations. msgid identifies the push, and pushInfo carries a
 * title, text, an image and the anchors as RecommendEntity items, which are Parcelable.
 */
package com.android.ohzb.entity.im.msgpush;

import com.android.ohzb.entity.netbean.HomePageHouseDataBean;

import java.util.ArrayList;

/**
 * 主播推荐推送（cid 2035）：一条文字和一组推荐的主播
 */
public class YzReconmmendAnchorMsg {

    private String msgid;
    private PushInfoEntity pushInfo;

    public String getMsgid() {
        return msgid;
    }

    public PushInfoEntity getPushInfo() {
        return pushInfo;
    }

    public static class PushInfoEntity {
        public String title;
        public String content;
        public String img;
        /**
         * 推荐的主播
         */
        public ArrayList<HomePageHouseDataBean.RecommendEntity> list;
    }
}
