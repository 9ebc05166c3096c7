/*
 * Drives a two-wheel province and city picker from the province_data.xml asset. init parses the
 * asset into an array of province names and a map from each province name to its city names, then
 * fills the province wheel and shows the first province's cities. The picker listens to both
 * wheels. Turning the province wheel reloads the city list and picks its first city, and turning
 * the city wheel updates the chosen city. currentProvince and currentCity hold the selection that
 * getRegionText formats.
 */
package com.android.ohzb.helper;

import android.content.Context;

import com.android.ohzb.R;
import com.android.ohzb.entity.region.City;
import com.android.ohzb.entity.region.Province;
import com.android.ohzb.ui.adapter.StringWheelAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class RegionWheelPicker implements OnWheelChangedListener {

	/** 所有省 */
	private String[] provinceNames;
	/** key - 省 value - 市 */
	private HashMap<String, String[]> cityNames;

	/** 当前省名称 */
	private String currentProvince;
	/** 当前市名称 */
	private String currentCity;

	/** 省份Wheel */
	private WheelView provinceWheel;
	/** 城市Wheel */
	private WheelView cityWheel;

	/** 省份Adapter */
	private StringWheelAdapter provinceAdapter;
	/** 城市Adapter */
	private StringWheelAdapter cityAdapter;

	private Context context;

	public static RegionWheelPicker create(Context context, WheelView provinceWheel, WheelView cityWheel) {
		return new RegionWheelPicker(context, provinceWheel, cityWheel);
	}

	private RegionWheelPicker(Context context, WheelView provinceWheel, WheelView cityWheel) {
		this.context = context;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	/**
	 * The data must load first, because setupWheels reads provinceNames and cityNames.
	 */
	public void init() {
		loadRegionData();
		setupWheels();
	}

	/**
	 * On any parse or I/O failure the exception is only printed, and provinceNames and cityNames
	 * stay unset if it fails before they are built. The stream is closed in every case.
	 */
	public void loadRegionData() {
		// 获取SAXParserFactory实例
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		InputStream is = null;
		try {
			parser = factory.newSAXParser();
			// 获取输入流
			is = context.getAssets().open("province_data.xml");
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(is, handler);
			List<Province> provinces = handler.getProvinces();

			cityNames = new HashMap<String, String[]>();
			provinceNames = new String[provinces.size()];

			for (int i = 0; i < provinces.size(); i++) {
				Province province = provinces.get(i);
				// 获取省份名称
				provinceNames[i] = province.getName();
				List<City> cities = province.getCities();
				String[] cityArr = new String[cities.size()];
				for (int j = 0; j < cities.size(); j++) {
					City city = cities.get(j);
					// 获取城市名称
					cityArr[j] = city.getName();
				}
				// Keyed by province name, so two provinces with the same name keep only the later
				// city list.
				cityNames.put(provinceNames[i], cityArr);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setupWheels() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		provinceAdapter = new StringWheelAdapter(context);
		cityAdapter = new StringWheelAdapter(context);
		provinceAdapter.setValues(provinceNames);
		provinceWheel.setViewAdapter(provinceAdapter);
		updateCities(0);
		provinceWheel.requestLayout();
		cityWheel.requestLayout();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.wv_province:
			updateCities(wheel.getCurrentItem());
			break;
		case R.id.wv_city:// 选择了城市
			selectCity(wheel.getCurrentItem());
			break;
		default:
			break;
		}
	}

	/** 更新城市显示,并附带选中省的下第一个城市 */
	private void updateCities(int index) {
		// Each province needs at least one city, because the first one becomes the selection. The
		// city wheel is reset to item 0 before its adapter is swapped.
		currentProvince = provinceNames[index];
		String[] cities = cityNames.get(currentProvince);
		cityWheel.setCurrentItem(0);
		currentCity = cities[0];
		cityAdapter.setValues(cities);
		cityWheel.setViewAdapter(cityAdapter);
		selectCity(0);
	}

	/** 设置省份和城市,显示在省市wheel中 */
	public void setSelectedRegion(String provinceName, String cityName) {
		this.currentProvince = provinceName;
		this.currentCity = cityName;
		// find & set selected province
		List<String> listProvince = Arrays.asList(provinceNames);
		int pos1 = listProvince.indexOf(currentProvince);
		if (pos1 != -1) {
			provinceWheel.setCurrentItem(pos1);
		} else {
			// unknown province: keep the wheels' current selection
			updateCities(provinceWheel.getCurrentItem());
			return;
		}
		// find & set selected city
		String[] cities = cityNames.get(currentProvince);
		cityAdapter.setValues(cities);
		cityWheel.setViewAdapter(cityAdapter);
		List<String> listCity = Arrays.asList(cities);
		// If the city is not in the list, the wheel keeps its position while currentCity still
		// holds the given name.
		int pos2 = listCity.indexOf(currentCity);
		if (pos2 != -1) {
			cityWheel.setCurrentItem(pos2);
		}
	}

	private void selectCity(int index) {
		currentCity = cityNames.get(currentProvince)[index];
	}

	/** 获得已选择的地区字符串,最多两个 */
	public String getRegionText() {
		// For example, province "Beijing" with city "Beijing" gives "Beijing", while "Guangdong"
		// with "Guangzhou" gives "Guangdong Guangzhou".
		if (currentProvince.equals(currentCity))
			return currentCity;
		else
			return currentProvince + " " + currentCity;
	}

}
