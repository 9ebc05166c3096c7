/*
 * Inflates the notice item layout into itself and holds its head image, title and content views.
 * Title and content are set through the setters, while the head image view is handed out so
 * callers can load an image into it themselves. Each constructor inflates, so the fields are set
 * before any method is used.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class LiveNoticeView extends LinearLayout {

    private YzImageView headView;
    private YzTextView titleView;
    private YzTextView contentView;

    public LiveNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LiveNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveNoticeView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the children directly, so findViewById can
        // reach them.
        LayoutInflater.from(context).inflate(R.layout.view_live_notice_item, this);

        headView = (YzImageView) findViewById(R.id.iv_head);
        titleView = (YzTextView) findViewById(R.id.tv_title);
        contentView = (YzTextView) findViewById(R.id.tv_content);
    }

    public YzImageView getHeadView() {
        return headView;
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }
}
