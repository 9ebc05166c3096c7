/*
 * Subclass that binds the four @ViewById fields of ReconmandedAnchorFragment and then calls its
 * initData. onCreate installs this instance's notifier while it registers itself as a view-change
 * listener, then restores the previous notifier. onCreateView keeps the root view, inflating
 * fragment_reconmanded_anchor if the superclass returned none. onViewCreated then fires the
 * notifier, which leads to onViewChanged.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReconmandedAnchorFragment_
        extends ReconmandedAnchorFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    /**
     * Looks up views in the stored root view, returning null before onCreateView or after
     * onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_reconmanded_anchor, container, false);
        }
        return rootView;
    }

    /**
     * rootView is cleared before the superclass call, so view lookups during teardown return null.
     */
    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.notifyViewChanged((HasViews) this);
    }

    /**
     * Each view is looked up through hasViews, which is this fragment's findViewById. initData
     * runs only after all four fields are set, because bindListeners dereferences them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        anchorGridView = (GridView) hasViews.findViewById(R.id.anchor_grideview);
        headerBg = (YzImageView) hasViews.findViewById(R.id.header_bg);
        careButton = (YzTextView) hasViews.findViewById(R.id.care_btn);
        headerLayout = (LinearLayout) hasViews.findViewById(R.id.header_layout);
        initData();
    }

}
