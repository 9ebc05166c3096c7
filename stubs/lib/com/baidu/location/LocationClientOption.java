// Stand-in for the Baidu location settings (a location device SDK, not served): accepted and
// recorded; the stand-in client reports the same fix whatever they say.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Battery_Saving }

    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean cacheDisabled;
    private LocationMode mode;

    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int millis) { scanSpan = millis; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void disableCache(boolean disable) { cacheDisabled = disable; }
    public void setLocationMode(LocationMode mode) { this.mode = mode; }
}
