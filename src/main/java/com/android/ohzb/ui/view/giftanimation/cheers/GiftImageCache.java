/*
 * Lazily decodes the red wine gift images from the app's assets and keeps them in a map keyed by
 * their path under gift_effect/red_wine/, with one shared instance serving every caller. Each
 * getter looks its path up first and decodes only on a miss, storing whatever decodeBitmap
 * returns. update() empties the map, so the next request for any image decodes it again.
 */
package com.android.ohzb.ui.view.giftanimation.cheers;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.ohzb.YzApplication;
import com.android.ohzb.surface_animation.base.Updatable;
import com.android.ohzb.util.BitmapUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class GiftImageCache implements Updatable {

    /**
     * Keys are paths relative to gift_effect/red_wine/. A null value is stored when decoding
     * failed, and the getters treat it as a miss and try again on the next call.
     */
    private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    /**
     * Every call after the first returns the same instance, so cached bitmaps outlive any one
     * animation until update() clears them.
     */
    public static GiftImageCache getInstance() {
        if (instance == null) {
            instance = new GiftImageCache();
        }

        return instance;
    }

    private static GiftImageCache instance;

    public Bitmap getFrameBackground() {
        Bitmap b = cache.get("others/frame_background.png");

        if (b == null) {
            b = loadBitmap("others/frame_background.png");
            cache.put("others/frame_background.png", b);
        }

        return b;
    }

    public Bitmap getFrameFront() {
        Bitmap b = cache.get("others/frame_front.png");

        if (b == null) {
            b = loadBitmap("others/frame_front.png");
            cache.put("others/frame_front.png", b);
        }

        return b;
    }

    public Bitmap getFlower() {
        Bitmap b = cache.get("others/flower.png");

        if (b == null) {
            b = loadBitmap("others/flower.png");
            cache.put("others/flower.png", b);
        }

        return b;
    }

    public Bitmap getBottle() {
        Bitmap b = cache.get("others/bottle.png");

        if (b == null) {
            b = loadBitmap("others/bottle.png");
            cache.put("others/bottle.png", b);
        }

        return b;
    }

    public Bitmap getJiubei() {
        Bitmap b = cache.get("others/jiubei.png");

        if (b == null) {
            b = loadBitmap("others/jiubei.png");
            cache.put("others/jiubei.png", b);
        }

        return b;
    }

    public Bitmap getLiquidFrame(int index) {
        // The index is appended without padding, so index 3 gives liquid/00003.png and index 12
        // gives liquid/000012.png.
        Bitmap b = cache.get("liquid/0000" + index + ".png");

        if (b == null) {
            b = loadBitmap("liquid/0000" + index + ".png");
            cache.put("liquid/0000" + index + ".png", b);
        }

        return b;
    }

    public Bitmap getPetalFrame(int index) {
        Bitmap b = cache.get("petal/petal" + index + ".png");

        if (b == null) {
            b = loadBitmap("petal/petal" + index + ".png");
            cache.put("petal/petal" + index + ".png", b);
        }

        return b;
    }

    private Bitmap loadBitmap(String path) {
        // ARGB_4444 is only the preferred config handed to the decoder through the options.
        return decodeBitmap(path, Bitmap.Config.ARGB_4444);
    }

    private Bitmap decodeBitmap(String path, Bitmap.Config format) {
        Bitmap bitmap = null;
        BitmapFactory.Options opt = null;

        try {
            opt = new BitmapFactory.Options();
            opt.inPreferredConfig = format;
            DisplayMetrics dm = YzApplication.appContext.getResources().getDisplayMetrics();
            Bitmap b = BitmapFactory.decodeStream(YzApplication.appContext.getAssets().open("gift_effect/red_wine/" + path), null, opt);
            // The target width is density / 2 times the decoded width. On a density 3.0 screen a
            // 200 px wide image is passed as 300, and at density 2.0 it keeps its width.
            bitmap = BitmapUtils.scaleToWidth(b, (int) (dm.density / 2f * b.getWidth()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void update() {
        // Removes every entry, so each getter decodes its image afresh on its next call.
        cache.clear();
    }
}
