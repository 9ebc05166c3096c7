/*
 * Extends CoinInviteFriendsFragment so its view fields and click handlers get bound at runtime.
 * onCreate registers this fragment on its own OnViewChangedNotifier, and onCreateView keeps the
 * root view, inflating the invite-friends layout if the parent returns none. onViewCreated then
 * fires the notifier, so onViewChanged looks up views through rootView, attaches both reward
 * buttons to onRewardClick and runs init(). onDestroyView drops rootView.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoinInviteFriendsFragment_
    extends CoinInviteFriendsFragment
    implements HasViews, OnViewChangedListener
{

    public CoinInviteFriendsFragment_()
    {
        injectionHelper = new OnViewChangedNotifier();
    }

    @Override
    public View findViewById(int i)
    {
        // With no root view, before onCreateView or after onDestroyView, every lookup here yields
        // null, including those made in onViewChanged.
        if(rootView == null)
        {
            return null;
        } else
        {
            return rootView.findViewById(i);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The static registration in injectArguments adds to whichever notifier is current, so
        // injectionHelper is made current first and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectArguments(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // This layout is inflated unattached only when the parent class supplies no view, leaving
        // attachment to the fragment manager.
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.fragment_acquire_coin_invite_friends, viewgroup, false);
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
        currencyIcon = (ImageView)hasViews.findViewById(R.id.iv_repay_friend_currency);
        noPrizeLayout = hasViews.findViewById(R.id.ll_no_prize_bg);
        awardCoinText = (TextView)hasViews.findViewById(R.id.tv_award_coin_num);
        prizeLayout = hasViews.findViewById(R.id.ll_get_prize_bg);
        View view = hasViews.findViewById(R.id.tv_invite_friends_immediately);
        // Ids missing from the layout give null, so a listener is only attached to a button that
        // exists; both buttons pass the clicked view to onRewardClick.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onRewardClick(view1);
                }
            });
        view = hasViews.findViewById(R.id.tv_get_immediately);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onRewardClick(view1);
                }
            });
        // init() runs last so it sees every field bound above.
        init();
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
