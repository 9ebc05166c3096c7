/*
 * Moves a sprite's x and y according to progress, from the start point to the end point.
 */
package com.android.ohzb.surface_animation.effect;

import com.android.ohzb.surface_animation.base.Sprite;

/**
 * 平移动画,从起点线性移动到终点
 */

public class TranslateAnimation2 extends Animation2 {

    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public TranslateAnimation2(Sprite sprite, float startX, float startY, float endX, float endY) {
        super(sprite);
        this.target = sprite;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    protected void apply() {
        // From (0, 100) to (440, 100) at progress 0.5, the sprite sits at (220, 100).
        target.setX(startX + (endX - startX) * getProgress());
        target.setY(startY + (endY - startY) * getProgress());
    }
}
