/*
 * A Scroller that runs every scroll over one fixed duration and can be put into a ViewPager in
 * place of its own scroller. Both startScroll overloads drop the duration they are given, so page
 * changes move at this pace whether swiped or set in code.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.android.ohzb.util.LogUtils;

import java.lang.reflect.Field;

/**
 * A Scroller with a fixed duration, put into a ViewPager so its page changes animate at that speed.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds, as for Scroller. It is read at each startScroll, so setDuration takes effect
     * on the next scroll even after attaching.
     */
    private int duration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The duration the pager works out from distance and velocity is ignored here.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * ViewPager offers no setter for its scroller, so its field is replaced.
     */
    public void attachTo(ViewPager viewPager) {
        try {
            // Relies on the private field name mScroller; if the field is missing or cannot be
            // set, the error is only logged and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            LogUtils.logException("ViewPagerScroller", e);
        }
    }
}
