/*
 * Clickable exchange row showing a diamond amount and a zhaiquan amount read from XML attributes,
 * inflated from view_zhaiquan_exchange_diamond_item. The row is its own click listener. Each click
 * passes the two stored amounts to the DownClickListener if one is set.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class MyZhQuanExchanDiamItemView extends LinearLayout implements View.OnClickListener {

    private int diamondNum;
    private int zhaiquanNum;

    private YzTextView diamondNumText;
    private YzTextView zhaiquanNumText;

    private Context context;
    private View lineView;
    private DownClickListener downClickListener;

    public MyZhQuanExchanDiamItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyZhQuanExchanDiamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        // Only the XML constructor reads attributes; a row built in code keeps both amounts at 0
        // and the layout's own text.
        applyAttributes(attrs);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_zhaiquan_exchange_diamond_item, this);
        diamondNumText = (YzTextView) findViewById(R.id.yztv_exchange_diamond_num);
        zhaiquanNumText = (YzTextView) findViewById(R.id.yztv_exchange_zhaiquan_num);
        lineView = findViewById(R.id.view_exchange_diamond_line);
        setOnClickListener(this);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Attributes are read by raw index 0, 1 and 2, which must match the order of the
        // MyZhQuanExchanDiamItemView styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyZhQuanExchanDiamItemView);
        diamondNum = typedArray.getInt(0, 0);
        zhaiquanNum = typedArray.getInt(1, 0);
        // The divider defaults to shown; only an explicit false hides it.
        boolean isShowLine = typedArray.getBoolean(2, true);
        if (!isShowLine) {
            lineView.setVisibility(GONE);
        }
        // Example: diamondNum 60 and zhaiquanNum 6 display "60" and "6券".
        diamondNumText.setText(diamondNum + "");
        zhaiquanNumText.setText(zhaiquanNum + "券");
    }

    public void setDownClickListener(DownClickListener downClickListener) {
        this.downClickListener = downClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null != downClickListener) {
            // Reports the amounts read at construction.
            downClickListener.downClickListener(diamondNum, zhaiquanNum);
        }
    }

    public interface DownClickListener {
        void downClickListener(int diamondNum, int zhaiquanNum);
    }
}
