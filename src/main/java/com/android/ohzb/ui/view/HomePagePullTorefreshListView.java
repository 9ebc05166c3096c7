/*
 * A pull-to-refresh list that resets its header only while a refresh is in progress.
 * showRefreshSuccess can first show a success state in the custom loading layout and reset after
 * 1300 ms.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomePagePullTorefreshListView extends PullToRefreshListView {
    public HomePagePullTorefreshListView(Context context) {
        super(context);
    }

    public HomePagePullTorefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefreshComplete() {
        // Calls made while not refreshing have no effect.
        if (isRefreshing()) {
            setState(PullToRefreshBase.State.RESET);
        }
    }

    public void showRefreshSuccess() {
        if (isRefreshing()) {

            // With no custom loading layout this method does nothing, and the list stays in the
            // refreshing state.
            if(getCustomLoadingLayout() != null){
                //执行成功
                getCustomLoadingLayout().refreshSuccess();

                // The reset is delayed, so the success display stays visible for 1.3 seconds
                // before the header returns to RESET.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setState(PullToRefreshBase.State.RESET);
                    }
                }, 1300L);

            }
        }
    }
}
