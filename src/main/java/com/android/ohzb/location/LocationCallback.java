/*
 * Declares the nested listener that receives the previous and current location fixes, each with
 * its time in milliseconds.
 */
package com.android.ohzb.location;

import android.location.Location;

public interface LocationCallback {
	public interface LocationChangedListener {
		public void onLocationUpdated(
				Location lastLocation,
				long lastTime,
				Location currentLocation,
				long currentTime);
	}
}
