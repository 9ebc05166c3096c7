/*
 * Sprite whose bitmap is the petal frame for its fixed type from GiftImageCache. Phase is a plain
 * value read and written only through its accessors.
 */
package com.android.ohzb.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.android.ohzb.surface_animation.base.Sprite;

public class TypeSprite extends Sprite {

    private int type;
    private int phase;

    public TypeSprite(int type) {
        this.type = type;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    @Override
    public Bitmap getBitmap() {
        return GiftImageCache.getInstance().getPetalFrame(this.type);
    }
}
