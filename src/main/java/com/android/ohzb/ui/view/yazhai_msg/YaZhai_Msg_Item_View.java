/*
 * Inflates a title and content pair for a single entry and exposes both text views so the caller
 * can fill them.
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
 * 底部单个主播动态的消息的view
 */

public class YaZhai_Msg_Item_View extends LinearLayout {
    // 标题
    public TextView titleView;

    // 内容
    public TextView contentView;

    public YaZhai_Msg_Item_View(Context context) {
        this(context, null);
    }

    public YaZhai_Msg_Item_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.yazhai_msg_bottom_content_item_view, this, true);
        titleView = (TextView) view.findViewById(R.id.item_title);
        contentView = (TextView) view.findViewById(R.id.item_content);
    }
}
