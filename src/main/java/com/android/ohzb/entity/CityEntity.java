/*
 * A city with its name, pinyin and numeric code. The constructors cover different subsets of these
 * three values.
 */
package com.android.ohzb.entity;

public class CityEntity {
	private String cityName;
	private String pinyin;
	private int cityCode;
	/** 未知的城市编号 */
	public static int CITY_CODE_UNKNOWN = 0;
	
	public String getName() {
		return cityName;
	}

	public void setName(String cityName) {
		this.cityName = cityName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public CityEntity() {
	}
	
	public CityEntity(String cityName, int cityCode) {
		super();
		this.cityName = cityName;
		this.cityCode = cityCode;
	}

	public CityEntity(String cityName, String pinyin, int cityCode) {
		super();
		this.cityName = cityName;
		this.pinyin = pinyin;
		this.cityCode = cityCode;
	}

	/**
	 * Leaves cityCode at 0, which matches the initial value of CITY_CODE_UNKNOWN.
	 */
	public CityEntity(String cityName, String pinyin) {
		super();
		this.cityName = cityName;
		this.pinyin = pinyin;
	}
}
