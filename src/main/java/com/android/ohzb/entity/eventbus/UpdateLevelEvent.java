/*
 * Event object carrying one code, 555, that asks for the user level to be refreshed.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 用于更新用户等级的Event
 *
 */

public class UpdateLevelEvent {
    public static final int UPDATE_LEVEL_EVENT = 555;       //更新用户等级

    public UpdateLevelEvent(int evenType){
        this.evenType = evenType;
    }
    public int evenType;
}
