/*
 * Builds a one-line message from its layout and exposes the text view, plus the base-class time
 * view and main container.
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
 * （单行）动态消息  view封装类
 */

public class YaZhai_Msg_Single_Line_View extends YaZhai_Base_Msg_View {

    // 动态的文字内容
    public TextView contentView;

    public YaZhai_Msg_Single_Line_View(Context context) {
        this(context, null);
    }

    public YaZhai_Msg_Single_Line_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.yazhai_msg_single_line_view, this, true);
        // The casts require the layout to declare these ids with matching view types; a mismatch
        // throws ClassCastException, and an absent id leaves the field null.
        contentView = (TextView) view.findViewById(R.id.single_ling_msg_content_tv);
        timeView = (TextView) view.findViewById(R.id.yazhai_msg_time);
        contentLayout = (LinearLayout) view.findViewById(R.id.main_content);
    }
}
