/*
 * Subclass of MainFragment that binds its views and click handlers through AndroidAnnotations'
 * view notifier. onCreate installs this fragment's notifier for the span of init_ and the parent's
 * onCreate, so the registration in init_ lands on it, and then restores the previous one.
 * onCreateView keeps the root view, inflating fragment_main when the parent returns none.
 * onViewCreated fires the notifier, which calls onViewChanged to bind fields, attach tab clicks
 * and run the parent's setup methods.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_ extends MainFragment
    implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate installed, so onViewChanged runs when
        // onViewCreated fires it.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        slidingMenu = ((SlidingMenu) hasViews.findViewById(R.id.slidingmenulayout));
        myZoneButton = ((ImageView) hasViews.findViewById(R.id.btn_myzone));
        roomButton = ((ImageView) hasViews.findViewById(R.id.btn_room));
        zhaixinButton = ((ImageView) hasViews.findViewById(R.id.btn_zhaixin));
        // Each listener is attached only when its view is found, so a layout without that id
        // leaves the tab without a click handler.
        if (zhaixinButton != null) {
            zhaixinButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainFragment_.this.onZhaiTabClick();
                }
            });
        }
        if (roomButton != null) {
            roomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainFragment_.this.onHouseTabClick();
                }
            });
        }
        if (myZoneButton != null) {
            myZoneButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainFragment_.this.onMyZoneTabClick();
                }
            });
        }
        // Runs after every field above is bound, since both methods use those views; the menu is
        // set up before the fragments are created.
        setupSlidingMenu();
        initFragments();
    }

}
