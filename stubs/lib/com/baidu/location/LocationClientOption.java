// Stand-in for the Baidu location settings (a location device SDK, not served): accepted; the
// stand-in client reports the same fix whatever they say.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Battery_Saving }

    /**
     * These setters store nothing here, unlike the Baidu SDK.
     */
    public void setCoorType(String coorType) { }
    public void setScanSpan(int millis) { }
    public void setIsNeedAddress(boolean need) { }
    public void disableCache(boolean disable) { }
    public void setLocationMode(LocationMode mode) { }
}
