/*
 * Builds a message with an image, a caption, link-style bottom text and the shared time view.
 * After inflating, it sizes the image to the screen width minus a fixed margin, with height set to
 * 0.6 times the width.
 */
package com.android.ohzb.ui.view.yazhai_msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.ui.view.ForbidScrollLinkTextView;
import com.android.ohzb.ui.view.YzImageView;

/**
 * 带图片的动态消息显示界面
 */

public class YaZhai_Msg_With_Pic_View extends YaZhai_Base_Msg_View {

    // 图片的view
    public YzImageView picView;

    // 图片下的说明
    public TextView picDescView;

    // 底部的文字内容
    public ForbidScrollLinkTextView bottomContentView;

    // 指定图片的宽高比
    public final double picAspectRatio = 0.6;

    public YaZhai_Msg_With_Pic_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YaZhai_Msg_With_Pic_View(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.yazhai_msg_with_pic_view, this, true);

        // Assigns the base-class time view first so shared base-type handling sees it.
        timeView = (TextView) view.findViewById(R.id.yazhai_msg_time);
        picView = (YzImageView) view.findViewById(R.id.yazhai_msg_iv);
        picDescView = (TextView) view.findViewById(R.id.pic_desc);
        bottomContentView = (ForbidScrollLinkTextView) view.findViewById(R.id.bottom_msg_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.main_content);


        // 设置图片的宽高比为0.6(高:宽)
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picView.getLayoutParams();
        // Example: a 1080 px screen at density 3 gives 1080 minus 132 = 948 px width. The cast
        // needs the image's parent to be a RelativeLayout.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 44.0F);
        // 948 × 0.6 = 568.8, truncated to 568. The params object is changed in place before the
        // first layout pass, so no setLayoutParams call follows.
        layoutParams.height = (int) (layoutParams.width * picAspectRatio);
    }
}
