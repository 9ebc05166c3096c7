/*
 * Event object carrying recommendation data as a JSON string, stored exactly as received.
 */
package com.android.ohzb.entity.eventbus;

public class OnAnchorReconmmendEnvent {
    public String dataJson;

    public OnAnchorReconmmendEnvent(String dataJson) {
        this.dataJson = dataJson;
    }
}
