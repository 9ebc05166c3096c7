/*
 * Builds a message with a top title and time, a bottom title and a link-capable content view, plus
 * an update section. It inflates its layout into itself and fills the base-class timeView and
 * contentLayout.
 */
package com.android.ohzb.ui.view.yazhai_msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.LinkTextView;

/**
 * 可升级动态消息
 */

public class YaZhai_Msg_Update_View extends YaZhai_Base_Msg_View {
    // 动态的标题
    public TextView titleView;

    // 动态的时间戳
    public TextView topTimeView;

    // 动态底部的标题
    public TextView bottomTitleView;

    // 动态底部的内容
    public LinkTextView bottomContentView;

    public LinearLayout updateLayout;


    public YaZhai_Msg_Update_View(Context context) {
        this(context, null);
    }

    public YaZhai_Msg_Update_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.yazhai_msg_update_view, this, true);
        //先把消息时间找出来
        timeView = (TextView) view.findViewById(R.id.yazhai_msg_time);
        titleView = (TextView) view.findViewById(R.id.top_msg_title);
        topTimeView = (TextView) view.findViewById(R.id.top_msg_time);
        bottomTitleView = (TextView) view.findViewById(R.id.bottom_msg_title);
        // Cast to LinkTextView, so the layout must declare that class under this id.
        bottomContentView = (LinkTextView) view.findViewById(R.id.bottom_msg_content);

        // Exposed publicly so callers can reach the update section, for example to show, hide or
        // fill it.
        updateLayout = (LinearLayout) view.findViewById(R.id.update_layout);

        // Same main container id as the other message views, so shared base-class handling works
        // here too.
        contentLayout = (LinearLayout) view.findViewById(R.id.main_content);
    }
}
