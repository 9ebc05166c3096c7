// Stand-in for the Baidu location client (a location device SDK, not served). A device: each
// start() reports one fix on the main looper to the registered listeners, from the position a
// test set with setDeviceLocation(lat, lng, city) (nothing in the app calls it). With none set,
// the fix has no position (0, 0, city null). Nothing is reported once stop() has been called.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation deviceLocation;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Test hook: where the device is. */
    public static synchronized void setDeviceLocation(double latitude, double longitude, String city) {
        deviceLocation = new BDLocation(latitude, longitude, city);
    }

    /** Test hook: the device has no position. */
    public static synchronized void clearDeviceLocation() {
        deviceLocation = null;
    }

    private static synchronized BDLocation currentFix() {
        return deviceLocation != null ? deviceLocation : new BDLocation(0, 0, null);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored here; Baidu's client applies its settings, such as the scan interval.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        // One fix per start(); Baidu's client with a scan interval set keeps reporting until
        // stop().
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = currentFix();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
