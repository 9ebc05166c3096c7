/*
 * A Glide target that shows a loaded GIF in a GifImageView, but only while the view still carries
 * this target's tag. A view reused for another load therefore ignores older results. The GIF bytes
 * from Glide are wrapped in a new android-gif-drawable GifDrawable, which is stopped right away
 * when auto play is off.
 */
package com.android.ohzb.ui.adapter;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * glide 加载图片
 */
public class GifImageTarget extends SimpleTarget<com.bumptech.glide.load.resource.gif.GifDrawable> {
    private GifImageView gifView;
    private String tag;
    private boolean autoPlay;

    public GifImageTarget(GifImageView view, String tag) {
        this(view, tag, true);
    }

    public GifImageTarget(GifImageView view, String tag, boolean autoPlay) {
        super();
        this.gifView = view;
        this.tag = tag;
        this.autoPlay = autoPlay;
        // The tag is set at construction. A later target built on the same view overwrites it, so
        // this target's result is then dropped.
        view.setTag(tag);
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.gif.GifDrawable> glideAnimation) {
        if (gifView.getTag() != null && gifView.getTag().equals(tag) && resource != null && resource.getData() != null) {
            try {
                GifDrawable gifDrawable = new GifDrawable(resource.getData());
                gifView.setImageDrawable(gifDrawable);
                if (!autoPlay) {
                    gifDrawable.stop();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
