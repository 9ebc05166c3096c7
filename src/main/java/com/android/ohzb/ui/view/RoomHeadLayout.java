/*
 * A room header that inflates a background image and a flash-light overlay, then starts the
 * overlay fully transparent. It decodes the header bitmap from resources into the background.
 * loadBackground can be called again; it frees the previous bitmap before decoding a new one.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;

public class RoomHeadLayout extends RelativeLayout {

    private ImageView background;

    private ImageView flashLight;

    /**
     * Only one background is listed, and loadBackground always takes the first entry.
     */
    private static final int[] bgResIds = new int[]{
            R.drawable.bg_room_head,
    };

    private Bitmap bitmap;

    public RoomHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        loadBackground();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_room_head_layout, this);
        background = (ImageView) findViewById(R.id.background);
        flashLight = (ImageView) findViewById(R.id.iv_flash_light);

        ViewCompat.setAlpha(flashLight, 0.0f);

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 加载背景
     */
    public void loadBackground() {
        if (bitmap != null && (!bitmap.isRecycled())) {
            // The ImageView is detached from the old bitmap before recycling it, so it never draws
            // a recycled bitmap.
            background.setImageBitmap(null);
            bitmap.recycle();
        }
        bitmap = BitmapFactory.decodeResource(getResources(), bgResIds[0]);
        background.setImageBitmap(bitmap);
    }

}
