/*
 * Wraps the list of gifts a user's space has received, one DataEntity per gift kind with its image
 * resource, its count and a corner badge image, on top of BaseResponse's common fields. Only
 * getters exist.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 空间里收到的礼物列表
 */
public class ZoneGiftListEntity extends BaseResponse {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一种礼物：图片资源、收到的数量和角标图片
     */
    public static class DataEntity {
        private String resource;
        private int num;
        private String subimg;

        public String getResource() {
            return resource;
        }

        public int getNum() {
            return num;
        }

        public String getSubimg() {
            return subimg;
        }
    }
}
