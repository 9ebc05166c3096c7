/*
 * Inflates a gift message item and exposes setters for its gift image, title, content text and one
 * button. setFrom moves the item toward one side by giving one small margin to either its left or
 * its right sub-layout: with isFrom true the right part gets the margin and the left none, and the
 * reverse otherwise. The gift image comes from a resource id or from a URL loaded through
 * LegacyImageLoader with caching. Text, visibility, tag and click listener of the button are
 * passed straight to the button view.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.UiUtils;

public class ChatGiftItemView extends RelativeLayout {
    private YzImageView giftImage;
    private TextView titleView;
    private TextView contentView;
    private Context context;
    private TextView buttonView;
    private RelativeLayout leftLayout;
    private View rightLayout;

    public ChatGiftItemView(Context context) {
        // Chains to the two-argument constructor so both paths run initView; null attrs means no
        // XML attributes.
        this(context, null);
    }

    public ChatGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating into this makes the layout's views children of this item, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_chat_gift_item, this);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (View) findViewById(R.id.right_layout);

        giftImage = (YzImageView) findViewById(R.id.iv_gift);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        buttonView = (TextView) findViewById(R.id.flaunt_button);

    }

    public void setGiftView(int resId) {
        giftImage.setImageResource(resId);
    }

    public void setGiftView(String url) {
        // The url is first passed through UiUtils.addHostToUrl, and the result is what gets
        // loaded.
        LegacyImageLoader.loadImageWithCache(giftImage, UiUtils.addHostToUrl(url), true);
    }

    public void setFrom(boolean isFrom) {
        if (isFrom) {
            // The casts require leftLayout and rightLayout to sit directly inside a RelativeLayout
            // in the inflated layout, or a ClassCastException is thrown.
            RelativeLayout.LayoutParams params = (LayoutParams) leftLayout.getLayoutParams();
            params.leftMargin = 0;
            leftLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams rightparams = (LayoutParams) rightLayout.getLayoutParams();
            // getDimensionPixelSize turns the dimension resource into whole pixels for the current
            // screen.
            rightparams.rightMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.margin_smaller);
            // Setting the changed params back requests a new layout.
            rightLayout.setLayoutParams(rightparams);
        } else {
            RelativeLayout.LayoutParams params = (LayoutParams) leftLayout.getLayoutParams();
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smaller);
            leftLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams rightparams = (LayoutParams) rightLayout.getLayoutParams();
            rightparams.rightMargin = 0;
            rightLayout.setLayoutParams(rightparams);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setButtonText(String content) {
        buttonView.setText(content);
    }

    public void setButtonVisibility(int visibility) {
        buttonView.setVisibility(visibility);
    }

    public void setButtonTag(Object object) {
        buttonView.setTag(object);
    }

    public void setButtonClickListener(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

}
