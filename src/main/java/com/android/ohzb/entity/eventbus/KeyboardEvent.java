/*
 * Event object carrying one flag that says whether the keyboard is showing.
 */
package com.android.ohzb.entity.eventbus;

public class KeyboardEvent {
    public boolean keyboardShowing;

    public KeyboardEvent(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }
}
