/*
 * Shows one chat picture full screen with Glide. Mode 1 loads objectPath rotated by rotation; any
 * other mode loads objectPath with a thumbnailPath request shown until the full image arrives.
 * Tapping the picture closes the screen.
 */
package com.android.ohzb.ui.activity;

import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.util.StringUtils;
import com.bumptech.glide.Glide;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 聊天图片大图：mode 1 是自己发的本地图片（按拍摄方向旋转），mode 0 是收到的图片，先显示缩略图再加载原图。点击关闭
 */
@EActivity(R.layout.activity_photo_view)
public class PhotoViewUI extends BaseActivity {

    @Extra
    String objKey;
    @Extra
    String objectPath;
    @Extra
    String thumbnailPath;
    @Extra
    int rotation;
    @Extra
    int mode;

    @ViewById(R.id.iv_photo)
    ImageView photoView;

    @AfterViews
    void showPhoto() {
        if (mode == 1) {
            // The rotation extra is applied as degrees to the view, not to the bitmap.
            photoView.setRotation(rotation);
            Glide.with(this).load(toUri(objectPath)).into(photoView);
        } else {
            Glide.with(this).load(toUri(objectPath))
                    .thumbnail(Glide.with(this).load(toUri(thumbnailPath)))
                    .into(photoView);
        }
    }

    /**
     * Local paths get the file scheme; urls are used as they are.
     */
    private static String toUri(String path) {
        if (StringUtils.isBlank(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    @Click(R.id.iv_photo)
    void close() {
        finish();
    }
}
