/*
 * A list footer with three states: loading, no more data, and load failed. Only one state is shown
 * at a time. Each show method also makes the footer itself visible, and hide takes it out of
 * layout. The text of each state can be replaced on its own with the setters.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class HomepageFooterView extends RelativeLayout {

    private LinearLayout gettingDataLayout;

    private TextView gettingDataText;
    private TextView noMoreText;
    private TextView getDataFailText;

    public HomepageFooterView(Context context) {
        super(context);

        initViews();
    }

    public HomepageFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Inflates into this view, so the three state views are looked up under the footer itself.
     */
    private void initViews(){
        View view = View.inflate(getContext(), R.layout.view_homepage_footer, this);

        gettingDataLayout = (LinearLayout)view.findViewById(R.id.ll_foot_getting_data);
        gettingDataText = (TextView)view.findViewById(R.id.tv_foot_getting_data);

        noMoreText = (TextView)view.findViewById(R.id.tv_foot_no_more);
        getDataFailText = (TextView)view.findViewById(R.id.tv_foot_get_data_fail);
    }

    /**
     * Makes the footer visible and sets all three states to INVISIBLE, which keeps their layout
     * space. Then it shows only the requested view.
     */
    private void showOnly(View view){
        setVisibility(View.VISIBLE);
        gettingDataLayout.setVisibility(View.INVISIBLE);
        noMoreText.setVisibility(View.INVISIBLE);
        getDataFailText.setVisibility(View.INVISIBLE);

        view.setVisibility(View.VISIBLE);
    }

    public void showGettingData(){
        showOnly(gettingDataLayout);
    }

    public void showNoMore(){
        showOnly(noMoreText);
    }

    public void showGetDataFail(){
        showOnly(getDataFailText);
    }

    public void setGettingDataText(String text){
        gettingDataText.setText(text);
    }

    public void setTvNoMoreText(String text){
        noMoreText.setText(text);
    }

    public void setTvGetDataFailText(String text){
        getDataFailText.setText(text);
    }

    /**
     * GONE removes the whole footer from layout, unlike the INVISIBLE used for the states. Any
     * show method makes it visible again.
     */
    public void hide(){
        setVisibility(View.GONE);
    }
}
