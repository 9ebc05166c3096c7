/*
 * Receives location fixes and passes each new fix to its listener together with the previous fix
 * and its time.
 */
package com.android.ohzb.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationTracker implements LocationListener, LocationCallback {
	private LocationManager locationManager;
	private boolean listening;
	private LocationChangedListener listener;
	private Location lastLocation;
	private long lastTime;
	/**
	 * Only acts while listening is true. It then unregisters from the LocationManager and drops
	 * the listener, so later fixes are not forwarded.
	 */
	public void stopListening() {
		if (listening) {
			locationManager.removeUpdates(this);
			listening = false;
			listener = null;
		}
	}
	@Override
	public void onLocationChanged(Location location) {
		long currentTime = System.currentTimeMillis();
		if (null != listener) {
			listener.onLocationUpdated(
					lastLocation, lastTime, location, currentTime);
		}
		lastLocation = location;
		lastTime = currentTime;

	}
	/**
	 * Changes to a provider's state are ignored, and only fixes are handled.
	 */
	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

}
