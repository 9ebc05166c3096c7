/*
 * Builds an action-message bubble from four child views created in code and stacked in add order:
 * a background image, a centered action image, a mask over it, and a play button pinned to the
 * background's lower right corner. setIsFrom chooses the background and mask drawables for one
 * side and adjusts the play button's margins. The view then measures itself to the background's
 * measured size, so until setIsFrom gives the background an image the bubble has the size of an
 * empty ImageView. The remaining setters pass images, tag and click listener straight to the
 * action image or play button.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;

public class ChatActionView extends RelativeLayout {
    private Context context;

    private ImageView backgroundView;
    private YzImageView actionImage;
    private ImageView maskView;
    private ImageView playButton;
    private boolean isFrom;

    public ChatActionView(Context context) {
        super(context);
        initView(context);
    }

    public ChatActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        actionImage = new YzImageView(context);
        backgroundView = new ImageView(context);
        playButton = new ImageView(context);
        maskView = new ImageView(context);

        // The id must be set before the play button rules below use backgroundView.getId(),
        // because RelativeLayout anchors siblings by id.
        backgroundView.setId(R.id.background);
        addView(backgroundView);

        // 100 by 100 raw pixels, not scaled by screen density.
        RelativeLayout.LayoutParams actionParams = new LayoutParams(100, 100);
        actionParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(actionImage, actionParams);

        // Added after the action image, so it draws on top of it; the mask keeps RelativeLayout's
        // default wrap-content params.
        addView(maskView);

        RelativeLayout.LayoutParams playParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Aligning to the background's right and bottom edges puts the button in the bubble's
        // lower right corner, inset by the two margins below.
        playParams.addRule(RelativeLayout.ALIGN_RIGHT, backgroundView.getId());
        playParams.addRule(RelativeLayout.ALIGN_BOTTOM, backgroundView.getId());
        playParams.rightMargin = 20;
        playParams.bottomMargin = 10;
        playButton.setId(R.id.btn_play_action);
        addView(playButton, playParams);

        setClickable(true);

    }

    public void setIsFrom(boolean isfrom) {
        isFrom = isfrom;
        if (isFrom) {
            backgroundView.setImageResource(R.drawable.icon_msg_action_from_bg);
            maskView.setImageResource(R.drawable.icon_msg_action_from_mask);
            // The existing params are changed in place and set back so a new layout is requested.
            LayoutParams params = (LayoutParams) playButton.getLayoutParams();
            params.rightMargin = 20;
            playButton.setLayoutParams(params);
        } else {
            backgroundView.setImageResource(R.drawable.icon_msg_action_to_bg);
            maskView.setImageResource(R.drawable.icon_msg_action_to_mask);
            LayoutParams params = (LayoutParams) playButton.getLayoutParams();
            params.leftMargin = 20;
            playButton.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so the background's measured size is ready;
        // the parent's width and height specs are then overridden by that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(backgroundView.getMeasuredWidth(), backgroundView.getMeasuredHeight());
    }

    public void setActionView(String actionUrl) {
        LegacyImageLoader.loadImage(actionImage, actionUrl);
    }

    public void setActionView(int resId) {
        actionImage.setImageResource(resId);
    }

    public void setPlayImage(int resId) {
        playButton.setImageResource(resId);
    }

    public void setBtnPlayTag(Object tag) {
        playButton.setTag(tag);
    }

    public void setOnBtnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

}
