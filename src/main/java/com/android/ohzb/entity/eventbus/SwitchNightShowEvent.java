/*
 * Immutable event carrying one flag, which is true when the night-show list is open.
 */
package com.android.ohzb.entity.eventbus;

/**
 * Tells the room tabs whether the server has the night-show list open.
 */
public class SwitchNightShowEvent {
    private boolean open;

    public SwitchNightShowEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
