/*
 * Registers a resource id for Glide's `ViewTarget` tags and adds no components.
 */
package com.android.ohzb.helper;

import android.content.Context;

import com.android.ohzb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
       ViewTarget.setTagId(R.id.tag_id_1);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // do nothing here
    }
}
