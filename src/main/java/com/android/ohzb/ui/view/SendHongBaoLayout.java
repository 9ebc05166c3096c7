/*
 * Inflates a decoration with a red dot view, a send label and a close button. After each layout
 * pass in which the bounds changed, it moves the close button so that its centre sits at a fixed
 * fraction of this layout's width. onMeasure only delegates to RelativeLayout.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 发红包装饰布局
 */
public class SendHongBaoLayout extends RelativeLayout {
    private RedDotView redDotView;
    private TextView sendTextView;
    private ImageButton closeButton;

    public SendHongBaoLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SendHongBaoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化view
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_send_hong_bao, this);
        redDotView = (RedDotView) findViewById(R.id.rl_send_newer_hongbao);
        sendTextView = (TextView) findViewById(R.id.tv_send_hongbao);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // changed is true only when this view's size or position moved. The layout pass requested
        // by setLayoutParams normally reports false, so the adjustment does not repeat itself.
        if (changed) {
            setLeftMarginRatio(closeButton, 0.87096775F);
        }
    }

    private void setLeftMarginRatio(View view, float ratio) {
        // The cast requires the view to be a direct child of this RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // The button's half width is subtracted so that its centre lands on the ratio point. For
        // example, a width of 620 and a button 40 wide give 540.00 - 20 = 520.
        layoutParams.leftMargin = (int) (getWidth() * ratio - view.getMeasuredWidth() / 2);
        view.setLayoutParams(layoutParams);
    }
}
