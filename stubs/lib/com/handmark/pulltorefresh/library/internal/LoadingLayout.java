// Stand-in for the handmark pull-to-refresh library (a fork with extra members): the loading
// layout shown at the start (header) or end (footer) of a pull-to-refresh view. A row with a
// small progress bar and a label that follows the pull state.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The library's LoadingLayout is abstract and also shows a header image that turns or flips as the
 * pull goes on; this stub is a concrete class with only the small progress bar and the label.
 */
public class LoadingLayout extends LinearLayout {

    protected final PullToRefreshBase.Mode mode;
    protected final ProgressBar progressBar;
    protected final TextView label;

    private final CharSequence pullLabel;
    private final CharSequence releaseLabel;
    private final CharSequence refreshingLabel = "正在刷新…";

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        this.mode = mode;
        boolean end = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        pullLabel = end ? "上拉加载更多" : "下拉刷新";
        releaseLabel = end ? "松开加载更多" : "松开立即刷新";

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(14);
        setPadding(pad, pad, pad, pad);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(8);
        addView(progressBar, lp);

        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(0xFF666666);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    protected int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /** Back to the idle state. */
    public void reset() {
        progressBar.setVisibility(View.GONE);
        label.setText(pullLabel);
    }

    /** The pull has not yet gone far enough to refresh. */
    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    /** Letting go now would start a refresh. */
    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    /** A refresh is running. */
    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }

    /** Makes the children invisible; the layout keeps its size. */
    public void hideAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** Shows again the children that hideAllViews made invisible. */
    public void showInvisibleViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }
}
