/*
 * Shows one photo cell of the album grid. The image is loaded from a path that
 * UiUtils.addHostToUrl turns into a full URL. Both constructors inflate the same layout, so
 * setPhoto can be called right after construction.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.UiUtils;

/**
 * Description: 相册里面单个格子的view   <br>
 */
public class AlbumView extends RelativeLayout {
    private YzImageView photoImage;

    public AlbumView(Context context) {
        super(context);
        initView(context);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_album, this);
        photoImage = (YzImageView)findViewById(R.id.iv_photo);
    }
    public void setPhoto(String path){
        // The same view and URL are requested twice; the second request also supplies
        // icon_placeholder as the placeholder image.
        LegacyImageLoader.loadImage(photoImage, UiUtils.addHostToUrl(path));
        LegacyImageLoader.loadImageWithPlaceholder(photoImage, UiUtils.addHostToUrl(path),R.mipmap.icon_placeholder);
    }
}
