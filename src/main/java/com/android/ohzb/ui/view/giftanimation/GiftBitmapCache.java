/*
 * Lazily decodes and caches lobster gift frame bitmaps under string keys, bounded in bytes by a
 * quarter of the VM's maximum memory. loadBitmap parses the key, decodes the matching asset or
 * composes a claw frame with a highlight overlay, scales it by display density and stores it.
 * update empties the cache.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.android.ohzb.YzApplication;
import com.android.ohzb.surface_animation.base.Updatable;
import com.android.ohzb.ui.view.giftanimation.util.GiftEffectPaths;
import com.android.ohzb.util.BitmapUtils;

import java.io.IOException;

public class GiftBitmapCache extends LruCache<String, Bitmap> implements Updatable {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static GiftBitmapCache instance;
    private AssetManager assets;
    private Matrix matrix;

    public static GiftBitmapCache getInstance() {
        if (instance == null) {
            instance = new GiftBitmapCache();
        }
        return instance;
    }

    /**
     * The capacity is in the same unit that sizeOf returns, bytes; e.g. a 256 MB heap limit gives
     * a 64 MB cache.
     */
    private GiftBitmapCache() {
        // Get the Max available memory
        super((int) (Runtime.getRuntime().maxMemory() / 4));

        assets = YzApplication.appContext.getAssets();
        matrix = new Matrix();
    }

    /**
     * Measure item size in bytes rather than units which is more practical
     * for a bitmap cache
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmapSize(key, bitmap);
    }


    public Bitmap loadBitmap(String key) {
        Bitmap bitmap = get(key);
        if (bitmap == null) {
            // Keys are dash-separated integers, type first: 0 is down frame 0, "1-N" down frame N,
            // "2-N" claw frame 0 with highlight N, "3-N" claw frame N, "4-N-M" claw frame N with
            // highlight M. An unknown type leaves bitmap null and nothing is cached.
            String[] compound = key.split("-");
            int type = Integer.parseInt(compound[0]);
            if (type == 0) {
                bitmap = loadArgb4444Asset(GiftEffectPaths.getLobsterDownFrame(0));
            } else if (type == 1) {
                bitmap = loadArgb4444Asset(GiftEffectPaths.getLobsterDownFrame(Integer.parseInt(compound[1])));
            } else if (type == 2) {
                int appearance = Integer.parseInt(compound[1]);
                Bitmap clawMove = loadArgb4444Asset(GiftEffectPaths.getLobsterClawMoveFrame(0));
                Bitmap highlight = decodeAsset(GiftEffectPaths.getLobsterHighlightFrame(appearance), Bitmap.Config.ARGB_8888);

                // The composite takes the claw frame's size in ARGB_4444; the highlight, decoded
                // in ARGB_8888, is drawn over it at the origin.
                bitmap = Bitmap.createBitmap(clawMove.getWidth(), clawMove.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(clawMove, 0, 0, null);
                canvas.drawBitmap(highlight, 0, 0, null);

                // The sources are recycled once drawn, so only the composite stays in memory and
                // in the cache.
                clawMove.recycle();
                highlight.recycle();
            } else if (type == 3) {
                bitmap = loadArgb4444Asset(GiftEffectPaths.getLobsterClawMoveFrame(Integer.parseInt(compound[1])));
            } else if (type == 4) {
                int clawMoveFrame = Integer.parseInt(compound[1]);
                int appearance = Integer.parseInt(compound[2]);
                Bitmap clawMove = loadArgb4444Asset(GiftEffectPaths.getLobsterClawMoveFrame(clawMoveFrame));
                Bitmap highlight = decodeAsset(GiftEffectPaths.getLobsterHighlightFrame(appearance), Bitmap.Config.ARGB_8888);

                bitmap = Bitmap.createBitmap(clawMove.getWidth(), clawMove.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(clawMove, 0, 0, null);
                canvas.drawBitmap(highlight, 0, 0, null);

                clawMove.recycle();
                highlight.recycle();
            }
        }
        // put also runs on a cache hit, re-inserting the same bitmap under its key.
        if (bitmap != null) {
            this.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Measure item size in bytes rather than units which is more practical
     * for a bitmap cache
     */
    protected int bitmapSize(String key, Bitmap bitmap) {
        // Row bytes times height gives the bytes in use; e.g. 100 rows of 200 ARGB_4444 pixels
        // give 400 * 100 = 40000.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    private Bitmap decodeAsset(String assetName, Bitmap.Config c) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = c;

            DisplayMetrics metrics = YzApplication.appContext.getResources().getDisplayMetrics();

            Bitmap origin = BitmapFactory.decodeStream(assets.open(assetName), null, options);
            // Width is scaled by density / 2: at density 2 it is unchanged, and at density 3 a 200
            // px frame becomes 300 px.
            bitmap = BitmapUtils.scaleToWidth(origin, (int) (metrics.density / 2.0f * origin.getWidth()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap loadArgb4444Asset(String assetName) {
        return decodeAsset(assetName, Bitmap.Config.ARGB_4444);
    }

    /**
     * Each update empties the whole cache.
     */
    @Override
    public void update() {
        super.evictAll();
    }
}
