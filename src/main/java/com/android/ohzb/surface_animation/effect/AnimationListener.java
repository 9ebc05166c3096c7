/*
 * Called with the finished animation when an Animation2 or AnimationSet reaches its end.
 */
package com.android.ohzb.surface_animation.effect;

/**
 * 动画监听器，用于动画结束触发回调
 */
public interface AnimationListener {
    void onAnimationEnd(Animation2 animation);
}
