/*
 * Adds view binding and injection to OtherZoneHomePageFragment. onCreate briefly installs this
 * instance's notifier so that initState can register the fragment as its view listener. initState
 * also sets zoneDataHelper from ChatSenderSingleton and calls initInjected, all before the
 * parent's onCreate runs. onCreateView keeps the root view and inflates
 * fragment_other_zone_home_page when the parent returns none. onViewCreated fires the notifier, so
 * onViewChanged finds the chat and care buttons through the root-scoped findViewById.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.helper.ChatSenderSingleton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherZoneHomePageFragment_
        extends OtherZoneHomePageFragment
        implements HasViews, OnViewChangedListener {

    private View rootView3;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back afterwards, so the swap only affects registrations
        // made inside this call.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        this.initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups only see this
        // fragment's own view tree.
        return (rootView3 == null) ? null : rootView3.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView3 == null) {
            rootView3 = inflater.inflate(R.layout.fragment_other_zone_home_page, container, false);
        }
        return rootView3;
    }

    @Override
    public void onDestroyView() {
        rootView3 = null;
        super.onDestroyView();
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        zoneDataHelper = ChatSenderSingleton.getInstance(getActivity());
        initInjected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chatButton = (ImageView) hasViews.findViewById(R.id.zone_chat_iv);
        careButton = (ImageView) hasViews.findViewById(R.id.care_about);
        getSafeContext();
    }

}
