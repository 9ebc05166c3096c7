/*
 * A ListView that registers itself as its own scroll listener. It records the time of the last
 * scroll-state change and tracks whether a finger is down, from ACTION_DOWN to ACTION_UP.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class LiveChatListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Milliseconds from System.currentTimeMillis; stays 0 until the first scroll-state change.
     */
    private long lastScrollTime = 0;

    private boolean touching = false;

    public LiveChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerScrollListener();
    }

    public void registerScrollListener() {
        this.setOnScrollListener(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so pointer-indexed actions and ACTION_CANCEL
        // match no case and leave touching as it was.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                this.touching = false;
                break;
        }

        // The flag is only updated here; the event is always passed on to ListView's own handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
