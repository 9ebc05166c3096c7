/*
 * Steps a sprite's frame index from startValue to endValue according to progress, truncating each
 * value.
 */
package com.android.ohzb.surface_animation.effect;

import com.android.ohzb.surface_animation.base.Sprite;

/**
 * 帧偏移动画
 */
public class OffsetAnimation extends Animation2 {

    private int startValue;
    private int endValue;

    public OffsetAnimation(Sprite target, int startValue, int endValue) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void apply() {
        // From 0 to 5 over 12 frames, frame 6 gives progress 6/11 and 2.73, truncated to index 2.
        target.setFrameIndex((int) (startValue + (endValue - startValue) * getProgress()));
    }
}
