/*
 * Subclass of MainZhaiXinFragment that binds its views, attaches its click handlers and registers
 * its connectivity receiver through the AndroidAnnotations view API. onCreate registers the
 * fragment on its own notifier, and onViewChanged then binds the list and the header image and
 * runs initViews last. The receiver is tied to onCreate and onDestroy, not to the view lifecycle,
 * and forwards each broadcast to onConnectivityChanged.
 */
package com.android.ohzb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.ohzb.R;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainZhaiXinFragment_
    extends MainZhaiXinFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier androidAnnotationsHelper = new OnViewChangedNotifier();
    /**
     * Filter filled in initState and used when the receiver is registered on the activity.
     */
    private final IntentFilter receiverFilter = new IntentFilter();
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent)
        {
            onConnectivityChanged(intent);
        }
    };

    public MainZhaiXinFragment_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(androidAnnotationsHelper);
        initState(bundle);
        super.onCreate(bundle);
        // Registered after super.onCreate and left in place until onDestroy, so broadcasts can
        // arrive while no view exists.
        getActivity().registerReceiver(connectivityReceiver, receiverFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int i)
    {
        if (rootView == null)
        {
            return null;
        } else
        {
            return rootView.findViewById(i);
        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.fragment_zhaixin, viewgroup, false);
        }
        return rootView;
    }

    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    private void initState(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The same action as ConnectivityManager.CONNECTIVITY_ACTION, the one named on
        // onConnectivityChanged.
        receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        androidAnnotationsHelper.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Bound first, because the item-click handler and initViews both use this field.
        pullToRefreshList = (PtrSwipeMenuListView)hasViews.findViewById(R.id.list_view);
        View view = hasViews.findViewById(R.id.yz_imageview);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onHeaderClick();
                }
            });
        }
        if (pullToRefreshList != null)
        {
            pullToRefreshList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView adapterview, View view1, int i, long l)
                {
                    // Passes the adapter's item at the tapped position, which onChatItemClick
                    // treats as null for the header row.
                    onChatItemClick((RecentChat)adapterview.getAdapter().getItem(i));
                }
            });
        }
        // Runs after the list field and both handlers are set, since initViews builds the list
        // from pullToRefreshList.
        initViews();
    }

    public void onDestroy()
    {
        // Unregisters before super.onDestroy, pairing with the registration made in onCreate.
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

}
