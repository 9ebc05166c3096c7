/*
 * A RecyclerView that wraps whatever adapter it is given in one HeaderFooterAdapter, so a single
 * header view and a single footer view can surround the data rows.
 */
package com.android.ohzb.ui.view.scrolltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRecyclerView extends RecyclerView {

    protected HeaderFooterAdapter wrapperAdapter;
    private View headerView;
    private View footerView;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper is built only once and then reused, so a later setAdapter only swaps the
        // wrapped adapter; header and footer views set before that first call are copied in here.
        if (wrapperAdapter == null) {
            wrapperAdapter = new HeaderFooterAdapter();
            wrapperAdapter.setHeaderView(headerView);
            wrapperAdapter.setFooterView(footerView);
        }
        wrapperAdapter.setWrappedAdapter(adapter);
        // RecyclerView itself holds the wrapper, so getAdapter returns the wrapper and not the
        // caller's adapter.
        super.setAdapter(wrapperAdapter);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The wrapper's setter only stores the view and sends no notification, so the change shows
        // when the list next rebinds.
        if (wrapperAdapter != null) {
            wrapperAdapter.setFooterView(footerView);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (wrapperAdapter != null) {
            wrapperAdapter.setHeaderView(headerView);
        }
    }

}
