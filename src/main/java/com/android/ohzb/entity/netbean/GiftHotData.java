/*
 * Hot-data gift catalogue: data lists DataEntity gifts, handed to HotDataManager through
 * getLoadResource, with giftMd5 for the list as a whole. Each gift reports resource as its
 * download URL and md5 as its MD5. findGiftDataByGid looks a gift up by id, and currencyDrawable
 * picks a currency icon.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseEntity.BaseHotDataBean;
import com.android.ohzb.helper.HotDataManager;

import java.io.Serializable;
import java.util.List;

public class GiftHotData extends BaseHotDataBean implements HotDataManager.ResourceTypes<GiftHotData.DataEntity> {

    /**
     * 礼物列表
     */
    public List<DataEntity> data;

    public String giftMd5;

    @Override
    public List<DataEntity> getLoadResource() {
        return data;
    }

    /**
     * 根据礼物ID获取礼物信息
     *
     * @param gid 礼物ID
     * @return 礼物信息，找不到时为null
     */
    public DataEntity findGiftDataByGid(int gid) {
        // Uses a linear scan; a null or empty list, or no match, gives null. When gid values
        // repeat, the first in list order wins.
        if (data == null || data.isEmpty()) return null;
        for (DataEntity sdata : data) {
            if (sdata.gid == gid) return sdata;
        }
        return null;
    }

    /**
     * 礼物实体
     */
    public static class DataEntity extends HotDataManager.ResourceTypes.ResourceItem implements Serializable {

        /**
         * Fixed gift ids that can be compared against gid.
         */
        public static final int GIFT_ID_LOBSTER = 20008; // 龙虾ID
        public static final int GIFT_ID_PIG = 20009; // 猪ID
        public static final int GIFT_ID_RED_WINE = 20010; // 红酒ID
        public static final int GIFT_ID_RING = 20019; // 戒指ID
        public static final int GIFT_ID_CUPID = 20020; // 小丘比ID
        public static final int GIFT_ID_GLASS_SHOES = 20018;//水晶鞋大礼

        /**
         * These are the currency values that currencyDrawable maps to an icon.
         */
        public static final int CURRENCY_ZHAIBI = 2; // 宅币
        public static final int CURRENCY_DIAMOND = 3; // 钻石


        public String md5;

        /**
         * 档次
         */
        public int level;

        public int givecurrency;

        public int giveprice;

        /**
         * 礼物名称
         */
        public String name;

        /**
         * 礼物ID
         */
        public int gid;

        /**
         * 礼物图片
         */
        public String resource;

        /**
         * 魅力值
         */
        public String charm;

        /**
         * 礼物状态 0失效  1 有效
         */
        public int status;

        /**
         * 过期时间
         */
        public String timelimit;

        /**
         * 价格
         */
        public float price;

        /**
         * 1 爱心 ， 2 宅币礼物， 3 钻石礼物
         */
        public int currency;


        /**
         * Neither getDownloadUrl nor getMd5 returns these, so resource loading through those
         * overrides never sees them.
         */
        public String darkRes;
        public String darkMd5;

        /**
         * 副标题图片地址
         */

        public String subimg;


        @Override
        protected String getDownloadUrl() {
            return resource;
        }

        @Override
        protected String getMd5() {
            return md5;
        }

        /**
         * @return 获取货币图片资源，未知货币时为-1
         */
        public int currencyDrawable() {
            // Only 2 and 3 map to icons. currency 1, or any other value, gives -1, so check for
            // that before using the result as a resource id.
            switch (currency) {
                case CURRENCY_ZHAIBI:
                    return R.mipmap.icon_currency_coin;
                case CURRENCY_DIAMOND:
                    return R.mipmap.icon_currency_diamond;
                default:
                    return -1;
            }
        }
    }
}
