/*
 * Finds the user's city with the Baidu location client, then resolves it to a city code with a
 * server request, and reports the outcome to one LocationCallback. requestLocation stores the
 * callback and starts the client. LocationReceiver stops the client after the first fix that has a
 * city, trims a trailing 市, records the coordinates and sends the lookup, whose cityCallback
 * reports the result. stop cancels the lookup, tears down the client and drops the callback, so
 * later results are not delivered.
 */
package com.android.ohzb.helper;

import android.text.TextUtils;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CallHolder;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.netbean.CityAddressBean;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位辅助类
 *
 */
public class LocationHelper {

	private static LocationHelper instance;

	private LocationClient locationClient;
	private LocationReceiver receiver;
	private CallHolder cityRequest;

	private String city;
	private String coordinates;
	private LocationCallback callback;

	private MainThreadCallback<CityAddressBean> cityCallback = new MainThreadCallback<CityAddressBean>() {

		@Override
		public void onSuccessMain(CityAddressBean obj) {
			// Code 1 means success, and the server's city replaces the local one only when
			// non-empty. On failure, the callback still gets the locally found city and
			// coordinates.
			if (obj.code == 1) {
				if (!TextUtils.isEmpty(obj.city)) {
					city = obj.city;
				}
				if (callback != null) {
					callback.onLocationResult(true,
							new CityLocation(String.valueOf(obj.cityCode), city,coordinates));
				}
			} else {
				LogUtils.logInfo("-----获取地址失败-----");
				if (callback != null) {
					callback.onLocationResult(false, new CityLocation(null,city,coordinates));
				}
			}
		}

		@Override
		public void onFailureMain() {
			if (callback != null) {
				callback.onLocationResult(false, null);
			}

		}
	};

	public static LocationHelper getInstance() {
		synchronized (LocationHelper.class) {
			if (instance == null) {
				instance = new LocationHelper();
			}
		}
		return instance;
	}

	private LocationHelper() {
	}

	public interface LocationCallback {
		void onLocationResult(boolean success, CityLocation location);
	}

	public void requestLocation(LocationCallback callback) {
		// Only the latest callback is kept, so a second request before the first finishes sends
		// the result to the new caller.
		this.callback = callback;
		if (locationClient == null) {
			startLocationClient();
		} else {
			locationClient.start();
		}
	}

	public void stop() {
		if (cityRequest != null) {
			cityRequest.cancel();
			cityRequest = null;
		}
		if (receiver != null && locationClient != null) {
			locationClient.unRegisterLocationListener(receiver);
			locationClient.stop();
			locationClient = null;
		}
		callback = null;
	}

	private void startLocationClient() {
		locationClient = new LocationClient(YzApplication.appContext);
		receiver = new LocationReceiver();
		locationClient.registerLocationListener(receiver);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		// A 10000 ms scan span asks for a fix every 10 seconds, but the receiver stops the client
		// after the first fix that has a city.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		option.disableCache(true);
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public class CityLocation {
		private String cityCode;
		private String city;
		private String coordinates;

		public CityLocation(String cityCode, String city, String coordinates) {
			this.cityCode = cityCode;
			this.city = city;
			this.coordinates = coordinates;
		}

		public String getCityCode() {
			return cityCode;
		}

		public String getCity() {
			return city;
		}

		public String getCoordinates() {
			return coordinates;
		}
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without a city counts as failure. The callback gets an all-null CityLocation
			// and the client keeps scanning.
			if (location.getCity() == null) {
				if (callback != null) {
					callback.onLocationResult(false,
							new CityLocation(null, null,null));
				}
				LogUtils.logInfo("-----百度定位失败------");
				return;
			}
			locationClient.stop();
			city = location.getCity();
			// For example, "北京市" becomes "北京"; the cut is made at the last 市.
			if (!TextUtils.isEmpty(city) && city.lastIndexOf("市") != -1) {
				city = city.substring(0, city.lastIndexOf("市"));
			}

			String userId = DeviceUtils.getUserId();
			// Sent to the lookup as "latitude,longitude".
			coordinates = location.getLatitude() + "," + location.getLongitude();

			cityRequest = ApiRequests.getCityByLocation(userId, coordinates,
					cityCallback);

		}

	}

}
