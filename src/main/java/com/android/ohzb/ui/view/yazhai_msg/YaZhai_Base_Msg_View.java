/*
 * Shared parent of the message views: each subclass inflates its own layout and fills timeView and
 * contentLayout, which stay null on this class alone.
 */
package com.android.ohzb.ui.view.yazhai_msg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息基类
 */

public class YaZhai_Base_Msg_View extends LinearLayout {
    // 消息的时间戳
    public TextView timeView;

    public LinearLayout contentLayout;

    public YaZhai_Base_Msg_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
