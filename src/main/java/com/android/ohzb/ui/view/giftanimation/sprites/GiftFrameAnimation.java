/*
 * Plays a staged frame sequence. Each getBitmap call loads a bitmap from GiftBitmapCache by a key
 * built from the step and counters, then advances the counters. Step 1 runs through ten frames and
 * then switches to step 2. Step 2 loops six frames and notifies frameListener each time the loop
 * wraps. Step 3 runs through thirteen frames and then switches to step 4, which pins the index to
 * the last one while looping like step 2. setState resets both counters.
 */
package com.android.ohzb.ui.view.giftanimation.sprites;

import android.graphics.Bitmap;

import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.ui.view.giftanimation.GiftBitmapCache;
import com.android.ohzb.ui.view.giftanimation.util.GiftEffectPaths;
import com.android.ohzb.util.LogUtils;

public class GiftFrameAnimation extends Sprite {
    private static final String[] frameNames = new String[13];
    private static final String[] effectNames = new String[6];
    private static final String[] stepNames = new String[10];

    static {
        for (int i = 0; i < frameNames.length; i++) {
            frameNames[i] = GiftEffectPaths.getLobsterClawMoveFrame(i);
        }
        for (int i = 0; i < effectNames.length; i++) {
            effectNames[i] = GiftEffectPaths.getLobsterHighlightFrame(i);
        }
        for (int i = 0; i < stepNames.length; i++) {
            stepNames[i] = GiftEffectPaths.getLobsterDownFrame(i);
        }
    }

    private int step;
    private int index;
    private int frameCount;

    public GiftFrameAnimation() {
        super();
    }

    public void setState(int step) {
        this.step = step;
        this.index = 0;
        this.frameCount = 0;
    }


    /**
     * Steps 1 and 3 add the index, step 2 adds frameCount and step 4 adds both; for example, step
     * 4 with index 12 and frameCount 3 gives "4-12-3".
     */
    private String buildFrameKey() {
        String key = "";
        switch (step) {
            case 0:
                key = step + "";
                break;
            case 1:
                key = step + "-" + index;
                break;
            case 2:
                key = step + "-" + frameCount;
                break;
            case 3:
                key = step + "-" + index;
                break;
            case 4:
                key = step + "-" + index + "-" + frameCount;
                break;
            default:
                key = step + "";
        }
        return key;
    }

    @Override
    public Bitmap getBitmap() {
        String k = buildFrameKey();
        Bitmap bitmap = GiftBitmapCache.getInstance().loadBitmap(k);
        LogUtils.logError("龙虾getBitMap" + step);
        if (step == 1) {
            index++;
            if (index == stepNames.length) {
                setState(2);
            }
        } else if (step == 2) {
            frameCount++;
            if (frameCount == effectNames.length) {
                frameCount = 0;
                if (frameListener != null) {
                    frameListener.onFrame(step);
                }
            }
        } else if (step == 3) {
            index++;
            if (index == frameNames.length) {
                setState(4);
            }
        } else if (step == 4) {
            index = frameNames.length - 1;
            frameCount++;
            if (frameCount == effectNames.length) {
                frameCount = 0;
                if (frameListener != null) {
                    frameListener.onFrame(step);
                }
            }
        }
        // Size follows the last bitmap that loaded, so a failed load keeps the previous width and
        // height.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        return bitmap;
    }


}
