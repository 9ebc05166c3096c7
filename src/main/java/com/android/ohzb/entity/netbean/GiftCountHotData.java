/*
 * Hot-data list of gift count options, each a description and a number, passed to HotDataManager
 * through getLoadResource.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;
import com.android.ohzb.helper.HotDataManager;

import java.util.List;

public class GiftCountHotData extends BaseHotDataBean implements HotDataManager.ResourceTypes<GiftCountHotData.DataEntity> {

    /**
     * 礼物数量
     */
    public List<DataEntity> data;

    /**
     * This is a list-level MD5; the items report none of their own.
     */
    public String md5;

    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    /**
     * 礼物数量实体
     */
    public static class DataEntity extends HotDataManager.ResourceTypes.ResourceItem {

        /**
         * 描述
         */
        public String desc;

        /**
         * 数量
         */
        public int num;

        /**
         * Both overrides return null, since these items carry no file to download and no MD5 to
         * check.
         */
        @Override
        protected String getDownloadUrl() {
            return null;
        }

        @Override
        protected String getMd5() {
            return null;
        }
    }
}
