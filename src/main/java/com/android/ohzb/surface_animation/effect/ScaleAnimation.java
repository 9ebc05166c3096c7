/*
 * Scales a sprite on both axes according to progress; the three-argument constructor uses one
 * factor for both axes.
 */
package com.android.ohzb.surface_animation.effect;

import com.android.ohzb.surface_animation.base.Sprite;

/**
 * 缩放动画
 */
public class ScaleAnimation extends Animation2 {

    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public ScaleAnimation(Sprite target, float startX, float startY, float endX, float endY) {
        super(target);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public ScaleAnimation(Sprite target, float startValue, float endValue) {
        this(target, startValue, startValue, endValue, endValue);
    }

    @Override
    protected void apply() {
        // From 1 to 0 at progress 0.25 the scale is 0.75.
        target.setScaleX(startX + (endX - startX) * getProgress());
        target.setScaleY(startY + (endY - startY) * getProgress());
    }
}
