/*
 * Builds a message with a top section (title, time, text) and a bottom container meant for several
 * child rows. It inflates its layout into itself and assigns the shared timeView and contentLayout
 * fields from the base class.
 */
package com.android.ohzb.ui.view.yazhai_msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 主播动态：一条新闻，多条主播
 */

public class YaZhai_Msg_Multi_Line_View extends YaZhai_Base_Msg_View {
    // 动态的标题
    public TextView titleView;

    // 动态的时间戳
    public TextView topTimeView;

    // 动态的文字内容
    public TextView topContentView;

    // 主播动态的多条数据内容存放的容器
    public LinearLayout bottomContentLayout;

    public YaZhai_Msg_Multi_Line_View(Context context) {
        this(context, null);
    }

    public YaZhai_Msg_Multi_Line_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.yazhai_msg_multi_line_view, this, true);
        //先把消息时间找出来
        timeView = (TextView) view.findViewById(R.id.yazhai_msg_time);
        // The top time view is separate from the base timeView, which comes from a different id.
        titleView = (TextView) view.findViewById(R.id.top_msg_title);
        topTimeView = (TextView) view.findViewById(R.id.top_msg_time);
        topContentView = (TextView) view.findViewById(R.id.top_msg_content_tv);

        // Starts empty apart from what the layout declares; rows are added by code outside this
        // class.
        bottomContentLayout = (LinearLayout) view.findViewById(R.id.yazhai_msg_bottom_content_layout);

        // Fills the base-class field, so code that handles any message view through the base type
        // can reach this view's main container.
        contentLayout = (LinearLayout) view.findViewById(R.id.main_content);
    }
}
