/*
 * Wraps an animated GIF drawable in an ImageSpan and keeps a typed reference to it for callers.
 */
package com.android.ohzb.ui.view.gifspantextview;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import pl.droidsonroids.gif.GifDrawable;

public class GifImageSpan extends ImageSpan {
    private GifDrawable gifDrawable;

    public GifImageSpan(GifDrawable gifDrawable) {
        super(gifDrawable);
        this.gifDrawable = gifDrawable;

    }

    /**
     * Returns the stored GIF itself, so the span draws and exposes the same animated instance.
     */
    @Override
    public Drawable getDrawable() {
        return getGifDrawable();
    }

    public GifDrawable getGifDrawable() {
        return this.gifDrawable;
    }
}
