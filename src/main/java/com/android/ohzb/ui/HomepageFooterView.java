/*
 * Footer view for a list that shows one status message (loading, no more data or load failed) or
 * hides itself entirely. Both constructors inflate the same layout into this view and start
 * hidden. Each show method makes the footer visible and goes through showOnly, so only the
 * requested child is visible. The text setters only change labels and leave visibility alone.
 */
package com.android.ohzb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 首页脚布局
 */
public class HomepageFooterView extends RelativeLayout {

    /**
     * Container for the loading state. showOnly toggles this layout rather than tv_loading, so the
     * loading label's text and its visibility are handled separately.
     */
    private LinearLayout ll_loading;
    private TextView tv_loading;
    private TextView tv_no_more;
    private TextView tv_get_data_fail;
    private TextView tv_no_list;

    public HomepageFooterView(Context context) {
        super(context);
        initView();
    }

    public HomepageFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly to the footer, so
        // the lookups below find them under the returned view.
        View view = View.inflate(getContext(), R.layout.view_homepage_footer, this);
        ll_loading=(LinearLayout) view.findViewById(R.id.ll_foot_getting_data);
        tv_loading = (TextView) view.findViewById(R.id.tv_foot_getting_data);
        tv_no_more = (TextView) view.findViewById(R.id.tv_foot_no_more);
        tv_get_data_fail = (TextView) view.findViewById(R.id.tv_foot_get_data_fail);
        tv_no_list = (TextView) view.findViewById(R.id.tv_foot_no_list);
        // Starts GONE so the footer takes no space until a show method is called.
        hide();
    }

    /**
     * 仅显示参数中的提示view
     *
     * @param view 要显示的提示
     */
    private void showOnly(View view) {
        // The footer itself may be GONE after hide(), so it is made visible before the child is
        // chosen.
        setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden messages in layout, so the footer's size
        // does not change when switching between messages.
        ll_loading.setVisibility(INVISIBLE);
        tv_no_more.setVisibility(INVISIBLE);
        tv_get_data_fail.setVisibility(INVISIBLE);
        tv_no_list.setVisibility(INVISIBLE);
        view.setVisibility(VISIBLE);
    }

    public void showGettingData() {
        showOnly(ll_loading);
    }

    public void showNoMore() {
        showOnly(tv_no_more);
    }

    public void showGetDataFail() {
        showOnly(tv_get_data_fail);
    }

    /**
     * 设置正在获取数据的文字描述
     */
    public void setGettingDataText(String text) {
        tv_loading.setText(text);
    }

    /**
     * 设置无更多数据的文字描述
     */
    public void setTvNoMoreText(String text) {
        tv_no_more.setText(text);
    }

    /**
     * 设置数据获取失败的文字描述
     */
    public void setTvGetDataFailText(String text) {
        tv_get_data_fail.setText(text);
    }

    /**
     * GONE removes the footer from layout entirely. Any later show call restores it.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
