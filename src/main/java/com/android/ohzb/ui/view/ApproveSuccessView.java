/*
 * Message view shown after phone verification succeeds. It inflates a fixed layout, and its single
 * setter writes the caller's string into the text view.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.ohzb.R;

/**
 * Description: 手机认证成功之后提示的view   <br>
 */
public class ApproveSuccessView extends FrameLayout {

    private YzTextView successText;
    /**
     * Kept only so that initView can inflate the layout.
     */
    private Context context;

    public ApproveSuccessView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ApproveSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_real_name_approve_success, this, true);
        successText = (YzTextView) findViewById(R.id.yztv_approve_success);

    }
    public void setApproveSuccessText(String approveName){
        successText.setText(approveName);
    }
}
