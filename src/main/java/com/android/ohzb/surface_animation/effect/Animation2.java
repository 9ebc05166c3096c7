/*
 * Base for frame-stepped sprite animations. Each update advances one frame and has the subclass
 * apply getProgress to its target. Progress runs from 0 to 1 across frameCount frames through an
 * interpolator, and in repeat mode 3 it reverses each cycle. Cycles count toward repeatLimit to
 * fire the listener and report isFinished.
 */
package com.android.ohzb.surface_animation.effect;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.surface_animation.base.WorldSurfaceView;

public abstract class Animation2 {

    private int fps = 24;
    /**
     * milliseconds per frame
     */
    private int spf = (int) (1.f / fps * 1000);

    protected int frameCount = 12;      // 默认12帧,0.5秒
    protected int repeatMode = 3;
    /**
     * 0 plays one cycle; n plays n + 1 cycles before isFinished turns true.
     */
    protected int repeatLimit = 0;      // -1表示无限循环
    protected Interpolator interpolator;
    protected AnimationListener listener;
    protected Sprite target;
    protected int frame;
    /**
     * Counted in update calls, not milliseconds.
     */
    private int delay;
    protected boolean forward = true;
    protected int cycleCount;

    public Animation2(Sprite target) {
        this.target = target;
        fps = WorldSurfaceView.getFps();
        spf = WorldSurfaceView.getSpf();
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setRepeatLimit(int repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * With frameCount 12 and repeatLimit 0, calls 1 to 12 apply frames 0 to 11. On call 12, frame
     * reaches 12, cycleCount becomes 1, the listener fires and isFinished turns true.
     */
    public void update() {
        if (delay > 0) {
            delay--;
            return;
        }
        apply();
        frame++;
        // With -1, cycles are never counted, so the listener never fires and the animation never
        // finishes.
        if (repeatLimit != -1) {
            if (frame == frameCount) {
                cycleCount++;
                if (cycleCount == repeatLimit + 1 && listener != null) {
                    // 循环次数达到限制，调用结束回调
                    listener.onAnimationEnd(this);
                }
            }
        }
        if (frame >= frameCount) {
            frame = 0;
            if (repeatMode == 3) {
                // 模式3表示往返播放，切换播放方向
                forward = !forward;
            }
        }
    }

    protected abstract void apply();

    public boolean isFinished() {
        return repeatLimit != -1 && cycleCount > repeatLimit;
    }

    protected float getProgress() {
        if (interpolator == null) {
            interpolator = new LinearInterpolator();    // 默认线性插值
        }
        // Dividing by frameCount - 1 puts the first and last frames exactly at 0 and 1. frameCount
        // must be at least 2, because 1 gives 0/0.
        float progress = frame / (float) (frameCount - 1);
        // 使用插值器后返回当前动画进度
        return forward ? interpolator.getInterpolation(progress)
                : 1.f - interpolator.getInterpolation(progress);
    }
}
