/*
 * Pull-to-refresh list for the friend search that adds no behavior; its three constructors forward
 * the context, XML attributes or fixed refresh mode unchanged to the library's list view.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchAddFriendPullToRefreshListView extends PullToRefreshListView {
    public SearchAddFriendPullToRefreshListView(Context context) {
        super(context);
    }

    public SearchAddFriendPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAddFriendPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }
}
