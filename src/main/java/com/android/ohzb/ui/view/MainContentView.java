/*
 * Wraps the activity_main layout in a FrameLayout, inflating it as this view's children when built
 * from XML, the only constructor offered.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.ohzb.R;

public class MainContentView extends FrameLayout {

    public MainContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_main, this);
    }
}
