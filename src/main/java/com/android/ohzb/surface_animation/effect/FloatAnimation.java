/*
 * Rotates a sprite from startValue to endValue according to progress. Each frame it also passes
 * colorValue to setPivotX and modeValue to setCenterY unchanged.
 */
package com.android.ohzb.surface_animation.effect;

import com.android.ohzb.surface_animation.base.Sprite;

/**
 * 浮点数动画，用于旋转动画
 */

public class FloatAnimation extends Animation2 {

    private float startValue;
    private float endValue;
    private int colorValue;
    private int modeValue;

    public FloatAnimation(Sprite target, float startValue, float endValue, int colorValue, int modeValue) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
        this.colorValue = colorValue;
        this.modeValue = modeValue;
    }

    @Override
    protected void apply() {
        // From 0 to 360 at progress 0.5 the rotation is 180.
        target.setRotation(startValue + (endValue - startValue) * getProgress());
        target.setPivotX(colorValue);
        target.setCenterY(modeValue);
    }
}
