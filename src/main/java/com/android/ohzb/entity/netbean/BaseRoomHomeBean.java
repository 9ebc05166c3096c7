/*
 * Base reply for room home data: a countryBar list of BarEntity records, each able to turn its
 * numeric address code into a city name.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.CityXmlUtil;
import com.android.ohzb.entity.CityEntity;

import java.util.List;

public class BaseRoomHomeBean extends BaseResponse{
    public static class BarEntity{
        public int barId;
        public String barName;
        /**
         * This is an int city code, not text; getCityName resolves it.
         */
        public int address;
        public String faceimg;

        public String campName;
        public int campId;
        public int hot;
        public int hotColor;
        /**
         * Looks the code up through CityXmlUtil on every call. When the lookup returns null, it
         * gives the fixed text 未知 instead.
         */
        public String getCityName(){
            CityEntity entity = CityXmlUtil.getCityByCode(address);
            if(entity == null) return "未知";
            return entity.getName();
        }
    }
    public List<BarEntity> countryBar;
}
