/*
 * Full-size waiting screen for a live room: a background image, a loading or pause icon and a tip
 * text, all inflated from one layout. Callers set the background with setLoadBitmap and pick the
 * state with setViewWaitType, which also makes the view visible. They call hide to take it away
 * shortly after.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.BitmapUtils;

public class LiveWaitView extends FrameLayout {

    private ImageView backgroundView;
    private ImageView loadingView;
    private TextView tipsView;

    public LiveWaitView(Context context) {
        super(context);
        initView();
    }

    public LiveWaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_loading, this);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        tipsView = (TextView) findViewById(R.id.tv_tips);

    }

    public void setLoadBitmap(Bitmap loadBitmap) {

        // With no bitmap the fixed live background resource is shown; otherwise the view shows a
        // blurred copy of the given bitmap made by BitmapUtils.
        if (loadBitmap == null) {
            backgroundView.setImageResource(R.mipmap.broadcast_live_bg);
        } else {
            backgroundView.setImageBitmap(BitmapUtils.blurBitmap(loadBitmap, 10));
        }
    }

    public void setViewWaitType(int type) {
        setVisibility(VISIBLE);
        // Type 1 shows the animated loading drawable with the entering-room tip, and type 2 a
        // static pause icon with the anchor-paused tip. Any other value only makes the view
        // visible and leaves icon and text as they were.
        switch (type) {
            case 1:
                loadingView.setImageResource(R.drawable.anim_live_loading);
                // The anim_live_loading drawable is cast to AnimationDrawable and started
                // explicitly so its frames play.
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
                animationDrawable.start();
                tipsView.setText(R.string.going_room);
                break;
            case 2:
                loadingView.setImageResource(R.mipmap.icon_live_pause);
                tipsView.setText(R.string.tips_anchor_pause_and_come_back_soon);
                break;
            default:
                break;
        }
    }

    public void hide() {
        // Visibility changes to GONE 100 ms later through the view's message queue rather than at
        // once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 100L);
    }
}
