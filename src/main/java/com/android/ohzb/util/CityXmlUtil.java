/*
 * Loads city records from two compiled XML resources into CityEntity lists and looks one up by
 * code. Both public list methods go through parseCities, which walks the pull parser's events
 * once. It builds a CityEntity from the cityCode, name and pinyin children of each city element
 * and appends it when the city end tag is reached. getCityByCode reparses the whole list through
 * the application context on every call.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.content.res.Resources;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 加载XML城市信息解析
 */
public class CityXmlUtil {
	/**获取所有城市*/
	public static List<CityEntity> getAllCities(Context context) throws Exception{
		return parseCities(context, R.xml.allcity);
	}
	
	/**获取热门城市*/
	public static List<CityEntity> getHotCities(Context context) throws Exception{
		return parseCities(context, R.xml.hotcity);
	}
	
	/**解析城市XML文件*/
	private static List<CityEntity> parseCities(Context context, int xmlRid) throws Exception{
		List<CityEntity> cities = null;
		Resources res = context.getResources();
        XmlPullParser xpp = res.getXml(xmlRid);  //获得XmlPullParser解析器
        int xmlEventType;
        CityEntity currentCity = null;
        
        xmlEventType = xpp.getEventType();    //通过事件类型，循环读取整个文档XML

        while (xmlEventType != XmlPullParser.END_DOCUMENT) { 
        	switch (xmlEventType) { 
	        	case XmlPullParser.START_DOCUMENT:
	        		// The list is created at document start, so a file with no city elements still
	        		// yields an empty list.
	        		cities = new ArrayList<CityEntity>();
	                break;
	                
	        	case XmlPullParser.START_TAG:
	        		String startTag = xpp.getName();
	        		if ("city".equals(startTag)) {
	        			currentCity = new CityEntity();
					} else if ("cityCode".equals(startTag)) {
						// A child tag met outside a city element starts a fresh entity, whose
						// values are kept only if a city end tag follows before the next city
						// start tag.
						if (currentCity == null) currentCity = new CityEntity();
						// nextText reads the element's text and leaves the parser on its end tag;
						// a non-numeric code throws NumberFormatException out of this method.
						currentCity.setCityCode(Integer.parseInt(xpp.nextText()));
					} else if ("name".equals(startTag)) {
						if (currentCity == null) currentCity = new CityEntity();
						currentCity.setName(xpp.nextText());
					} else if ("pinyin".equals(startTag)) {
						if (currentCity == null) currentCity = new CityEntity();
						currentCity.setPinyin(xpp.nextText());
					} 
					break;
					
				case XmlPullParser.END_TAG:
					String endTag = xpp.getName();
					if ("city".equals(endTag) && currentCity != null) {
						if (cities == null) {
							cities = new ArrayList<CityEntity>();
						}
						cities.add(currentCity);
	                    // Clearing the entity means a stray child tag after this point starts a
	                    // new one instead of altering the city just added.
	                    currentCity = null;
	                }
					break;
				}
        	
	        xmlEventType = xpp.next(); //读取下一个事件
        }
        
        return cities;
	}
	
	/**
	 * 获取城市通过code
	 */
	public static CityEntity getCityByCode(int cityCode) {
        try {
            List<CityEntity> cities = CityXmlUtil.getAllCities(YzApplication.appContext);
             // The scan returns the first city whose code matches, so a later duplicate code is
             // never returned; no match or any parse error gives null.
             for(int i = 0; i < cities.size(); i++) {
                 CityEntity city = cities.get(i);
                 if(city.getCityCode() == cityCode) {
                     return city;
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
