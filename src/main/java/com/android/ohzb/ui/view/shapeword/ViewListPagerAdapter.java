/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view object as its own page key.
 * A refresh counter makes notifyDataSetChanged rebuild the pages instead of keeping the ones
 * already attached.
 */
package com.android.ohzb.ui.view.shapeword;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<View>();
    private int pendingRefreshCount = 0;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserts at index 0 and returns the same view, so isViewFromObject can match by identity
        // and destroyItem removes exactly this view.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms one POSITION_NONE answer per current page (3 views arm 3), so the pager detaches
        // and re-adds them; the default answer is POSITION_UNCHANGED, which would keep them.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // The counter falls only as the pager asks, so any answers it does not use stay armed for
        // later queries.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
