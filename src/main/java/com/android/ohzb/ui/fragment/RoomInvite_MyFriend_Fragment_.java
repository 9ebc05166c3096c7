/*
 * Binds the views of RoomInvite_MyFriend_Fragment through AndroidAnnotations' change notifier
 * before the fragment's own setup runs. In onCreate it installs its own notifier while init_
 * registers this fragment as a listener, then puts the previous notifier back. onCreateView keeps
 * the root view, inflating the layout itself if the superclass returns none. onViewCreated fires
 * the notifier, and onViewChanged fills the three view fields and then calls initViews.
 * findViewById searches only the stored root and returns null before it exists or after
 * onDestroyView.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.PullToRefreshSticktyExpandableView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomInvite_MyFriend_Fragment_
    extends RoomInvite_MyFriend_Fragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_, so the registration in init_ goes to this
        // fragment's notifier and not to whichever one was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates nothing, so the layout is normally inflated here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_room_invite__my_friend, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView makes findViewById return null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields must be assigned before initViews, which uses inviteBottomLayout and
        // pullToRefreshListView right away.
        inviteBottomLayout = ((LinearLayout) hasViews.findViewById(R.id.invite_bottom_layout));
        pullToRefreshListView = ((PullToRefreshSticktyExpandableView) hasViews.findViewById(R.id.list_view));
        inviteCountTv = ((TextView) hasViews.findViewById(R.id.invite_count_tv));
        initViews();
    }

}
