/*
 * ValueAnimation calls this on every applied frame; read the value through getValue.
 */
package com.android.ohzb.surface_animation.effect;

public interface FloatListener {
    void onValue(ValueAnimation animation);
}
