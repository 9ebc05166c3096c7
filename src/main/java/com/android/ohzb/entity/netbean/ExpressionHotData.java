/*
 * Hot-data bundle of expression packs. data lists DataEntity items, and getLoadResource hands that
 * list to HotDataManager's resource loading. Each item reports reskey as its download URL and md5
 * as its MD5.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;
import com.android.ohzb.helper.HotDataManager;

import java.util.List;

public class ExpressionHotData extends BaseHotDataBean implements HotDataManager.ResourceTypes<ExpressionHotData.DataEntity> {

    /**
     * 表情列表
     */
    public List<DataEntity> data;

    /**
     * This is a list-level MD5, distinct from each item's own md5.
     */
    public String expressionMd5;

    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    /**
     * 表情实体
     */
    public static class DataEntity extends HotDataManager.ResourceTypes.ResourceItem {

        /**
         * 表情包ID
         */
        public int epid;

        /**
         * 表情包名称
         */
        public String epname;

        /**
         * 表情包MD5
         */
        public String md5;

        /**
         * 表情包资源下载地址
         */
        public String reskey;

        @Override
        protected String getDownloadUrl() {
            return reskey;
        }

        @Override
        protected String getMd5() {
            return md5;
        }
    }
}
