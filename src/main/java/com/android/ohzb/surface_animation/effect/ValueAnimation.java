/*
 * Animates a plain float with no sprite and reports it on each applied frame through a
 * FloatListener. The FloatListener is kept apart from the inherited end listener, so both can be
 * set.
 */
package com.android.ohzb.surface_animation.effect;

/**
 * 数值动画，按动画进度计算start到end之间的值并通知监听器
 */
public class ValueAnimation extends Animation2 {

    private float value; // 动画结果，在动画过程中由start趋向于end的一个变量
    private float start; // 动画开始值
    private float end;   // 动画结束值
    private float step;  // 每帧动画值变化的幅度

    private FloatListener listener2;

    // 需要start和end两个参数  --->> 运动的范围
    public ValueAnimation(float start, float end) {
        // 父类动画的target对象为null
        super(null);
        this.start = start;
        this.end = end;
        // value holds start until the first update applies a frame.
        value = start;
    }

    @Override
    public void setFrameCount(int frameCount) {
        super.setFrameCount(frameCount);
        // 设置播放帧数完成后顺便得到step
        step = (end - start) / frameCount;
    }

    /**
     * Overloads the base setListener; passing an AnimationListener still sets the end callback.
     */
    public void setListener(FloatListener listener) {
        this.listener2 = listener;
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void apply() {
        // 计算动画结果--->> 利用插值器得到动画进度的百分比，然后映射到具体的值
        value = start + (end - start) * getProgress();
        // From 0 to 100 with 11 frames, frame 5 gives progress 0.5 and value 50 for the listener.
        if (listener2 != null)
            listener2.onValue(this);
    }
}
