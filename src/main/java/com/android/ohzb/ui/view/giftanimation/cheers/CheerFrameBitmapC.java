/*
 * Sprite whose bitmap is the getJiubei image held by the shared GiftImageCache instance.
 */
package com.android.ohzb.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.android.ohzb.surface_animation.base.Sprite;

public class CheerFrameBitmapC extends Sprite {
    @Override
    public Bitmap getBitmap() {
        return GiftImageCache.getInstance().getJiubei();
    }
}
