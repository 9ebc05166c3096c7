/*
 * Acts as a tap toggle: each click on the whole view flips showing, swaps the arrow between up and
 * down icons and notifies an optional listener.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class ChatTopOperationView extends LinearLayout implements View.OnClickListener {

    private ImageView arrowView;

    private boolean showing;

    private ShowingListener showingListener;

    /**
     * Only this two-argument constructor exists; showing starts false, and the arrow shows
     * whatever the inflated layout sets until setShowing is first called.
     */
    public ChatTopOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_operation, this);
        setClickable(true);
        arrowView = (ImageView) findViewById(R.id.arrow_view);

        setOnClickListener(this);
    }

    /**
     * The listener fires on every call, including programmatic calls and calls that repeat the
     * current value.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
        if (this.showing) {
            arrowView.setImageResource(R.mipmap.icon_chat_arrow_up);
        } else {
            arrowView.setImageResource(R.mipmap.icon_chat_arrow_down);
        }

        if (showingListener != null) {
            showingListener.onShowingChanged(this.showing);
        }
    }

    public void setOnShowingListener(ShowingListener showingListener) {
        this.showingListener = showingListener;
    }

    @Override
    public void onClick(View v) {
        setShowing(!showing);
    }

    public interface ShowingListener {
        void onShowingChanged(boolean showing);
    }
}
