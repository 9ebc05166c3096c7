/*
 * Plays a liquid animation by advancing a counter on each getBitmap call and fetching that liquid
 * frame from GiftImageCache. A reset method picks the mode and start frame, and each mode clamps
 * at its own last frame. If no reset has been called, every call shows frame 90.
 */
package com.android.ohzb.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.util.LogUtils;

public class FrameSprite extends Sprite {
    private int frame = 0;
    private int mode = -1;
    private final int modeFill = 1;
    private final int modeHold = 2;
    private final int modeFade = 3;

    public FrameSprite() {
        super();
    }

    public void resetToFill() {
        mode = modeFill;
        frame = 0;
    }

    public void resetToHold() {
        mode = modeHold;
        frame = 90;
    }

    public void resetToFade() {
        mode = modeFade;
        frame = 20;
    }

    @Override
    public Bitmap getBitmap() {
        // The counter is incremented before use, so the first frame shown is 1 after resetToFill,
        // 91 after resetToHold and 21 after resetToFade.
        frame++;
        int frame2 = frame;
        switch (mode) {
            case modeFill:
                frame2 = frame2 <= 12 ? frame2 : 12;
                break;

            case modeHold:
                frame2 = frame2 <= 99 ? frame2 : 99;
                break;
            case modeFade:
                frame2 = frame2 <= 35 ? frame2 : 35;
                break;
            default:
                frame2 = 90;
                break;
        }
        LogUtils.logError("frame：" + frame2);
        return GiftImageCache.getInstance().getLiquidFrame(frame2);
    }
}
