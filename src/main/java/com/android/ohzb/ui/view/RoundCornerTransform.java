/*
 * Rounds the corners of an image for Glide. It paints the whole image through a clamped shader
 * into a rounded rectangle of the same size, on a bitmap taken from Glide's pool when one is free.
 * The radius is turned into pixels once, in the constructor.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.ohzb.util.DensityUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners; the radius is in dp, as YzImageView
 * keeps it.
 */
public class RoundCornerTransform extends BitmapTransformation {

    /**
     * The corner radius in pixels, already converted from dp.
     */
    private final float radius;

    public RoundCornerTransform(Context context, int radiusDp) {
        super(context);
        this.radius = DensityUtils.dpToPx(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool may return null when it holds no bitmap of this size, and then a new one is
        // made.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The output is not scaled or cropped: it keeps the input's width and height, and pixels
        // outside the rounded corners stay transparent.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the cache key, so images rounded with different radii are cached
        // apart. A 16 px radius gives the class name followed by 16.0.
        return getClass().getName() + radius;
    }
}
