/*
 * A recent-photo cell that only inflates its layout into itself; the caller finds iv_recent and
 * iv_checkbox by id and binds them.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.ohzb.R;

/**
 * 聊天面板最近照片条里的一张照片：照片 iv_recent 和右上角的勾选框 iv_checkbox
 */
public class PhotoItemView2 extends FrameLayout {

    public PhotoItemView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_photo_item2, this, true);
    }
}
