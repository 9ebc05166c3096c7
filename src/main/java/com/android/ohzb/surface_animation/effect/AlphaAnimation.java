/*
 * Fades a sprite by setting its integer alpha between startValue and endValue according to
 * progress.
 */
package com.android.ohzb.surface_animation.effect;

import com.android.ohzb.surface_animation.base.Sprite;

/**
 * 透明度动画
 */
public class AlphaAnimation extends Animation2 {

    private int startValue;
    private int endValue;

    public AlphaAnimation(Sprite target, int startValue, int endValue) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void apply() {
        // The cast truncates toward zero: 255 to 0 at progress 0.5 gives 255 - 127 = 128.
        target.setAlpha(startValue + (int) ((endValue - startValue) * getProgress()));
    }
}
