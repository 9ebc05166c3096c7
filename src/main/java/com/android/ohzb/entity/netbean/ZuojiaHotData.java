/*
 * Hot-data bean extending BaseHotDataBean that exposes its data list through getLoadResource and
 * keeps motringMd5 beside it.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;
import com.android.ohzb.helper.HotDataManager;

import java.util.List;

public class ZuojiaHotData extends BaseHotDataBean implements HotDataManager.ResourceTypes<ZuojiaHotData.DataEntity> {
    public List<DataEntity> data;
    public String motringMd5;

    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    public static class DataEntity extends HotDataManager.ResourceTypes.ResourceItem {

        public int status;
        public int approach;
        public double limitprice;
        public String descript;
        public double price;
        public int mid;
        public String resource;
        public int effect;
        public String md5;
        public int currency;
        public int timelimit;
        public String name;
        public int charm;
        public int mtype;


        @Override
        protected String getDownloadUrl() {
            // Builds the URL by appending resource straight after a fixed prefix with no
            // separator, so a resource of "/x.png" gives the prefix followed directly by "/x.png";
            // a null resource appends the text "null".
            return "http://download.example" + resource;
        }

        @Override
        protected String getMd5() {
            return md5;
        }
    }


}
