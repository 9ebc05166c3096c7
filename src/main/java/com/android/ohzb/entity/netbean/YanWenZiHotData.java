/*
 * Response bean that serves its data list to HotDataManager's ResourceTypes interface through
 * getLoadResource, with emoticonMd5 held alongside.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.helper.HotDataManager;

import java.util.List;

public class YanWenZiHotData extends BaseResponse implements HotDataManager.ResourceTypes<YanWenZiHotData.DataEntity> {
    public String emoticonMd5;
    public List<DataEntity> data;

    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    /**
     * Each item supplies emodownurl as its download URL and md5 as its MD5, both returned without
     * change.
     */
    public static class DataEntity extends HotDataManager.ResourceTypes.ResourceItem {

        public String emodownurl;
        public String md5;

        @Override
        protected String getDownloadUrl() {
            return emodownurl;
        }

        @Override
        protected String getMd5() {
            return md5;
        }
    }


}
