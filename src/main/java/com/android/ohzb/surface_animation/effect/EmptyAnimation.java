/*
 * Touches no sprite but still counts frames and cycles and fires its end listener.
 */
package com.android.ohzb.surface_animation.effect;

public class EmptyAnimation extends Animation2 {

    public EmptyAnimation() {
        super(null);
    }

    @Override
    protected void apply() {

    }
}
