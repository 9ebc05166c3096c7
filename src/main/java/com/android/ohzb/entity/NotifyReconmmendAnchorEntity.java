/*
 * Response model holding a list of recommended-anchor entries; the field is named list but is read
 * and written through getAnchorList and setAnchorList.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;

import java.util.ArrayList;

/**
 * 推荐主播缓存文件
 */

public class NotifyReconmmendAnchorEntity extends BaseResponse {
    /**
     * Declared as ArrayList, so setAnchorList accepts only that concrete type.
     */
    private ArrayList<HomePageHouseDataBean.RecommendEntity> list;                    /* 推荐主播信息 */

    public ArrayList<HomePageHouseDataBean.RecommendEntity> getAnchorList() {
        return list;
    }

    public void setAnchorList(ArrayList<HomePageHouseDataBean.RecommendEntity> list) {
        this.list = list;
    }
}
