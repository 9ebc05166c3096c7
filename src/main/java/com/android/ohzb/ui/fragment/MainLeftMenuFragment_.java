/*
 * Subclass of MainLeftMenuFragment that supplies the view wiring for the side menu through the
 * AndroidAnnotations view API. In onCreate it makes its own notifier current, registers itself and
 * runs initData, and then restores the previous notifier. onCreateView keeps the root view,
 * inflating fragment_main_left_menu_new only when the superclass returns none. onViewCreated then
 * fires onViewChanged, which fills the inherited view fields, attaches click handlers and finally
 * calls initUserInfo. findViewById is served from the stored root, so lookups work only between
 * onCreateView and onDestroyView.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainLeftMenuFragment_
    extends MainLeftMenuFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the current view lifecycle; it backs findViewById and is null before
     * onCreateView and after onDestroyView.
     */
    private View rootView;
    /**
     * Notifier owned by this fragment, so only listeners registered during this fragment's
     * onCreate get its view-changed callback.
     */
    private final OnViewChangedNotifier androidAnnotationsHelper = new OnViewChangedNotifier();

    public MainLeftMenuFragment_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // Registration goes to whichever notifier is current, so this one is swapped in before
        // initState registers the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(androidAnnotationsHelper);
        // Runs before super.onCreate, so initData has already run when the superclass's onCreate
        // executes.
        initState(bundle);
        super.onCreate(bundle);
        // Restores the previous notifier so later registrations elsewhere are not routed to this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int i)
    {
        // Returns null outside the view lifecycle, and every lookup in onViewChanged is
        // null-checked for that case.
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
        // A non-null view from the superclass takes precedence; the fixed layout is inflated only
        // as a fallback, without attaching it to the container.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(com.android.ohzb.R.layout.fragment_main_left_menu_new, viewgroup, false);
        }
        return rootView;
    }

    public void onDestroyView()
    {
        // Cleared before the superclass runs, so findViewById returns null once the view is torn
        // down.
        rootView = null;
        super.onDestroyView();
    }

    private void initState(Bundle bundle)
    {
        // Registers on the notifier swapped in by onCreate, which links the later
        // notifyViewChanged call to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initData();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires after super.onViewCreated, so the superclass sees its view first and the fields
        // are bound only afterwards.
        androidAnnotationsHelper.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup leaves its field null when the id is missing from the layout; the cast fails
        // if the id refers to a different view type.
        uidView = (TextView)hasViews.findViewById(com.android.ohzb.R.id.tv_yazhai_num);
        levelBadgeView = (RichBgWithIconView)hasViews.findViewById(com.android.ohzb.R.id.rich_bg_with_icon);
        nicknameView = (TextView)hasViews.findViewById(com.android.ohzb.R.id.tv_username);
        levelView = (CircleTextView)hasViews.findViewById(com.android.ohzb.R.id.circle_tv_user_grade);
        blurredAvatarView = (YzImageView)hasViews.findViewById(com.android.ohzb.R.id.yiv_gaussia_blur);
        diamondCountView = (TextView)hasViews.findViewById(com.android.ohzb.R.id.diamond_count_tv);
        avatarView = (YzImageView)hasViews.findViewById(com.android.ohzb.R.id.yiv_userface);
        coinCountView = (TextView)hasViews.findViewById(com.android.ohzb.R.id.coin_count_tv);
        // One local is reused for each clickable row that has no field; a handler is attached only
        // when the row is found.
        View view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_zhai_num);
        if (view != null)
        {
            // The id row is the only one routed to onUidCopyClick; every other row forwards its
            // clicked view to onMenuItemClick.
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onUidCopyClick();
                }
            });
        }
        // The clicked view is passed on, so onMenuItemClick can tell the rows apart by that view,
        // for example by its id.
        view = hasViews.findViewById(com.android.ohzb.R.id.rl_top);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        // The avatar is both a bound field and a click target, so it is set up through the field
        // instead of a fresh lookup.
        if (avatarView != null)
        {
            avatarView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_diamond);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_earn);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_task);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_zone);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_service);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.tv_setting);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_recharge);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_help);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        view = hasViews.findViewById(com.android.ohzb.R.id.ll_my_game);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    onMenuItemClick(view1);
                }
            });
        }
        // Called last, after every field and listener has been set, so initUserInfo can fill the
        // bound views.
        initUserInfo();
    }

}
