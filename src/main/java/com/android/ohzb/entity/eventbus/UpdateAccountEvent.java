/*
 * Event object tagged with one of two account update codes, 600 or 603, held in a public field.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 金币有关的Event
 *
 */
public class UpdateAccountEvent {

    public static final int EVENT_UPDATE_DIAMOND = 600;
    public static final int EVENT_UPDATE_ACCOUNT = 603;

    public UpdateAccountEvent(int eventType){
        this.eventType = eventType;
    }
    public int eventType;
}
