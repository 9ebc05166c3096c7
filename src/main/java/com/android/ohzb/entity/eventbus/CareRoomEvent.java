/*
 * Event object holding one follow flag; the constructor always sets it, so the false default
 * applies only before construction.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 关注主播/取消关注的Event
 *
 */
public class CareRoomEvent {
    public static final int CARE_ROOM_EVENT = 600;
    public boolean careFlag = false;

    public CareRoomEvent(boolean careFlag) {
        this.careFlag = careFlag;
    }
}
