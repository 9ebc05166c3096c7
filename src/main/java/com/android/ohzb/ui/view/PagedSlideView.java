/*
 * A ViewPager that pages through plain views. It keeps its own list of views and gives that same
 * list to the adapter once, at construction. Adding a page appends to the list and then tells the
 * adapter that the data changed.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.ui.view.shapeword.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右滑动切换的页面容器，页面是直接加入的View
 */
public class PagedSlideView extends ViewPager {
    /**
     * The adapter is given this very list, so changes made here are what it shows.
     */
    private List<View> pages = new ArrayList<View>();
    private ViewListPagerAdapter adapter;

    public PagedSlideView(Context context) {
        super(context);
        init();
    }

    public PagedSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        adapter = new ViewListPagerAdapter(pages);
        setAdapter(adapter);
    }

    /**
     * 在最后加入一页
     */
    public void addPage(View page) {
        pages.add(page);
        // Without this call the pager does not learn of the new page and does not show it.
        adapter.notifyDataSetChanged();
    }
}
