/*
 * Footer for a list that shows one of two children at a time: a loading view sized to fill the
 * screen below the top bar, or a thin blank spacer. Each show method removes the current child
 * before adding its own.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ScreenUtils;

public class ZhaiXinFooterView extends RelativeLayout {

    /**
     * Inflated once with no parent and re-added on each showLoading call.
     */
    private View loadingView;

    public ZhaiXinFooterView(Context context) {
        super(context);
        init();
    }

    public ZhaiXinFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadingView = View.inflate(getContext(), R.layout.view_zhaixin_footer_view, null);
        loadingView.setVisibility(INVISIBLE);
    }

    public void showLoading() {
        // Clears the current child so only one footer state is attached at a time.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Height equals the screen height minus the top bar height, so the loading view fills the
        // space under the bar.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) - getResources().getDimension(R.dimen.topbar_height));
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, layoutParams);
        // The view is added invisible and revealed 50 ms later.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void showPlaceholder() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        // A blank TextView 20 dp tall that spans the full width and acts only as spacing.
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(getContext(), 20)));
        addView(placeholder);
    }
}
