// Stand-in for the handmark pull-to-refresh library (a fork with extra members): pull-to-refresh
// around a GridView. The fork's grid takes footer views (addFooterView); a GridView cannot give a
// row the full width, so footers are shown in a strip right below the grid, inside this view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

    private LinearLayout footerArea;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("unchecked")
    public FooterGridView getRefreshableView() {
        return (FooterGridView) mRefreshableView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected FooterGridView createRefreshableView(Context context, AttributeSet attrs) {
        FooterGridView gridView = new FooterGridView(context, attrs);
        // The library gives its grid the id R.id.gridview; this stub reuses android.R.id.list.
        gridView.setId(android.R.id.list);
        return gridView;
    }

    private LinearLayout getFooterArea() {
        if (footerArea == null) {
            footerArea = new LinearLayout(getContext());
            footerArea.setOrientation(LinearLayout.VERTICAL);
            addView(footerArea, indexOfChild(getRefreshableViewWrapper()) + 1,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return footerArea;
    }

    public class FooterGridView extends GridView implements EmptyViewMethodAccessor {

        public FooterGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void addFooterView(View footer) {
            ViewParent parent = footer.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(footer);
            }
            getFooterArea().addView(footer, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
