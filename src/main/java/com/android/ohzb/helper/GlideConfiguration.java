package com.android.ohzb.helper;

import android.content.Context;

import com.android.ohzb.R;
import com.bumptech.glide.i_2;

/**
 * Glide module hook called while the builder is set up; it sets which view tag id Glide uses for
 * its own tags.
 */
public class GlideConfiguration implements com.bumptech.glide.e.a_2 {
    @Override
    public void a(Context context, com.bumptech.glide.j builder) {
       // The tag id comes from resources, so it cannot clash with view tags the app sets itself.
       com.bumptech.glide.g.b.k.a(R.id.tag_id_1);
    }

    @Override
    public void a(Context context, i_2 glide) {
        // do nothing here
    }
}
