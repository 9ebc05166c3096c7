// Stand-in for the handmark pull-to-refresh library (a fork with extra members): the fork's
// loading layout, which can also show a "refresh succeeded" state before it resets.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class CustomLoadingLayout extends LoadingLayout {

    public CustomLoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    /** Shows that the refresh succeeded; reset() brings back the idle state. */
    public void refreshSuccess() {
        progressBar.setVisibility(View.GONE);
        label.setText(mode == PullToRefreshBase.Mode.PULL_FROM_END ? "加载成功" : "刷新成功");
    }
}
