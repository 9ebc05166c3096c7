/*
 * Wires PopularityAndRichMainFragement to its layout. onCreate swaps in this instance's notifier
 * while registering it as a listener. onCreateView keeps the root view and inflates
 * fragment_rich_and_popularity_main if the parent returns none, and onViewCreated fires the
 * notifier. onViewChanged then binds the rank text, rank row and tab indicator, attaches the row's
 * click handler and calls setupViews, which needs those fields.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.TabArrowIndicatorView;
import com.android.ohzb.ui.view.YzTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopularityAndRichMainFragement_
        extends PopularityAndRichMainFragement
        implements HasViews, OnViewChangedListener {

    private View rootView0;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is restored after super.onCreate, so only registrations made during
        // this call go to holder.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        this.initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        // Scoped to the kept root; null before onCreateView and after onDestroyView.
        return (rootView0 == null) ? null : rootView0.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView0 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView0 == null) {
            rootView0 = inflater.inflate(R.layout.fragment_rich_and_popularity_main, container, false);
        }
        return rootView0;
    }

    @Override
    public void onDestroyView() {
        rootView0 = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        myRankNumView = (YzTextView) hasViews.findViewById(R.id.ytv_rank_num);
        myRankLayout = (LinearLayout) hasViews.findViewById(R.id.ll_my_rank);
        tabIndicator = (TabArrowIndicatorView) hasViews.findViewById(R.id.tabArrowIndicatorView);
        // Without an ll_my_rank view in the layout, no click reaches onClick.
        if (myRankLayout != null) {
            myRankLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PopularityAndRichMainFragement_.this.onClick(view);
                }
            });
        }
        // Runs last, so tabIndicator and the rank views are already set when setupViews uses them.
        setupViews();
    }

}
