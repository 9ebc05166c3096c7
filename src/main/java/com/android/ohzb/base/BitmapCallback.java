/*
 * Callback for a bitmap load: success, failure with its exception, or a cached bitmap.
 */
package com.android.ohzb.base;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(Exception e);

    void onCached(Bitmap bitmap);
}
