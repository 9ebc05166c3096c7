/*
 * Binds FamilyRankFragment's list, empty view and empty-tips view once its view exists, then calls
 * initViews. onCreate registers this fragment on its own notifier while that notifier is current.
 * onCreateView keeps or inflates the family rank layout, and onViewCreated fires the notifier so
 * onViewChanged runs with this fragment as the lookup source.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.HomePagePullTorefreshListView;
import com.android.ohzb.ui.view.YzTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyRankFragment_
    extends FamilyRankFragment
    implements HasViews, OnViewChangedListener
{

    public FamilyRankFragment_()
    {
        injectionHelper = new OnViewChangedNotifier();
    }

    @Override
    public View findViewById(int i)
    {
        // Returns null without a root view, so lookups only work between onCreateView and
        // onDestroyView.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Registration in injectArguments goes to the current notifier, so injectionHelper is
        // swapped in around it and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectArguments(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // The layout is inflated unattached only when the parent class returns no view.
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.fragment_family_rank_list, viewgroup, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    // Registers this fragment to receive view injection callbacks
    private void injectArguments(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        emptyTipsView = (YzTextView)hasViews.findViewById(R.id.ytv_empty_tips);
        emptyView = hasViews.findViewById(R.id.layout_empty);
        rankListView = (HomePagePullTorefreshListView)hasViews.findViewById(R.id.plv_family);
        // initViews runs after the three fields are set because it uses rankListView,
        // emptyTipsView and emptyView straight away.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        injectionHelper.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier injectionHelper;
    private View rootView;

}
