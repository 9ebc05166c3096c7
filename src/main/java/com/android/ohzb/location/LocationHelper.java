/*
 * A process-wide helper that checks whether location providers are on and can stop a tracker it
 * holds.
 */
package com.android.ohzb.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationHelper {
	private static LocationHelper instance;
	private LocationHelper() {
	}
	private Context context;
	/**
	 * Double-checked creation under the class lock. Every call, not just the first, replaces the
	 * stored context with the one passed in.
	 */
	public static LocationHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new LocationHelper();
				}
			}
		}
		instance.context = context;
		return instance;
	}

	private boolean networkEnabled;

	private boolean gpsEnabled;
	/**
	 * Reports true when the network or GPS provider is enabled. It also saves each result in its
	 * own field, overwriting them on every call. This needs a non-null context from getInstance.
	 */
	public boolean isLocationEnabled(){
		LocationManager lm =
		        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		networkEnabled = ((LocationManager) lm).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isLocationEnabled = false;
		if(networkEnabled || gpsEnabled){
			isLocationEnabled = true;
		}else{
			isLocationEnabled = false;
		}
		return isLocationEnabled;
	}
	private LocationTracker locationTracker;
	/**
	 * Does nothing while locationTracker is null.
	 */
	public void stopLocationUpdates(){
		if(null != locationTracker){
			locationTracker.stopListening();
		}
	}

}
