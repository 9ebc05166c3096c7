/*
 * Changing the data or the adapter creator rebuilds every page GridView, but nothing is built
 * until a creator is set, so the two setters may be called in either order. buildPages fills pages
 * and pageAdapters side by side and hands them to an inner PagerAdapter, which only attaches and
 * detaches these prebuilt views. Click positions inside a page are shifted by the page's start
 * index before they reach the creator's listener. setFocusedItem does the reverse, splitting a
 * whole-list position into page and in-page index.
 */
package com.android.ohzb.ui.view.gridviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页显示网格的ViewPager：数据按每页COLUMNS×ROWS个分页，每页一个GridView。
 * 对外的位置（getItem、setFocusedItem、点击回调）都是整个数据列表中的位置。
 */
public class GridViewPager<T> extends ViewPager {
    private static final int COLUMNS = 4;
    private static final int ROWS = 2;
    private static final int PAGE_SIZE = COLUMNS * ROWS;

    private List<T> dataList = new ArrayList<T>();
    private AdapterCreator<T> adapterCreator;
    /**
     * Parallel to pageAdapters: index i in both lists is the same page.
     */
    private List<GridView> pages = new ArrayList<GridView>();
    private List<GridPagerAdapterBase> pageAdapters = new ArrayList<GridPagerAdapterBase>();
    private CirclePageIndicator pageIndicator;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        buildPages();
    }

    public void setAdapterCreator(AdapterCreator<T> adapterCreator) {
        this.adapterCreator = adapterCreator;
        buildPages();
    }

    public void setPageIndicator(CirclePageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
        pageIndicator.setViewPager(this);
    }

    public void setCurrentPage(int page) {
        // Out-of-range page numbers are ignored, including any call made while there are no pages.
        if (page >= 0 && page < pages.size()) {
            setCurrentItem(page);
        }
    }

    /**
     * 选中整个列表中的第position项：它所在的页标记选中，其他页取消选中
     */
    public void setFocusedItem(int position) {
        // Example: position 10 gives page 1 and in-page index 2, and every other page gets -1.
        // Position -1 gives page 0 and -1 % 8 = -1, so every page is cleared.
        int page = position / PAGE_SIZE;
        for (int i = 0; i < pageAdapters.size(); i++) {
            pageAdapters.get(i).setSelectedPosition(i == page ? position % PAGE_SIZE : -1);
        }
    }

    /**
     * 整个列表中的第position项，超出范围时为null
     */
    public T getItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    private void buildPages() {
        if (adapterCreator == null) {
            return;
        }
        // Old pages are dropped and every page is rebuilt from the current list.
        pages.clear();
        pageAdapters.clear();
        // Example: 19 items give starts 0, 8 and 16, so pages of 8, 8 and 3 items; an empty list
        // gives no pages.
        for (int start = 0; start < dataList.size(); start += PAGE_SIZE) {
            // pageData is a view into dataList, not a copy, so the list passed to setDataList
            // should not be structurally changed afterwards.
            List<T> pageData = dataList.subList(start, Math.min(start + PAGE_SIZE, dataList.size()));
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setSelector(android.R.color.transparent);
            GridPagerAdapterBase adapter = adapterCreator.createAdapter(gridView, pageData);
            gridView.setAdapter(adapter);
            // start is the whole-list index of the page's first item and serves as the click
            // offset.
            gridView.setOnItemClickListener(new PageItemClickListener(start, adapterCreator.createItemClickListener()));
            pages.add(gridView);
            pageAdapters.add(adapter);
        }
        // A new PagerAdapter replaces the old one, so the ViewPager recreates its pages from the
        // rebuilt list.
        setAdapter(new GridPagerAdapter());
        if (pageIndicator != null) {
            // Redraws the indicator so it reflects the new page count.
            pageIndicator.invalidate();
        }
    }

    /**
     * Hands the page's clicks on with the position in the whole list.
     */
    private static class PageItemClickListener implements AdapterView.OnItemClickListener {
        private int offset;
        private AdapterView.OnItemClickListener listener;

        PageItemClickListener(int offset, AdapterView.OnItemClickListener listener) {
            this.offset = offset;
            this.listener = listener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                // Example: in the page starting at 16, in-page position 3 reaches the listener as
                // 19; the id is passed unchanged.
                listener.onItemClick(parent, view, offset + position, id);
            }
        }
    }

    private class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the GridView stays in pages and is added again when the page
            // comes back.
            container.removeView((View) object);
        }
    }
}
