/*
 * Subclass of RoomMemberSelectorActivity that copies intent extras into its fields, binds its
 * views and offers intent builders for launching it. onCreate copies the extras before the base
 * onCreate runs. Its setContentView call then notifies onViewChanged, which looks up the title bar
 * and list and calls initView. setIntent repeats the extra copy. RoomMemberSelectorIntentBuilder
 * chooses how to start the activity based on whatever launched it.
 */
package com.android.ohzb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.YZTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomMemberSelectorActivity_
    extends RoomMemberSelectorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the field names read in injectExtras_. Callers pass them to the builder's
     * inherited extra methods to fill the selector's fields.
     */
    public final static String SELECT_COUNT_LIMIT_EXTRA = "select_count_limit";
    public final static String TITLE_EXTRA = "title";
    public final static String ZHAI_ID_EXTRA = "zhaiId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the listener registered in init_ attaches to it.
        // The previous notifier is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs before super.onCreate so the base class already sees zhaiId, title and
        // select_count_limit.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so views are bound and initView runs only after
        // this call, not during the base onCreate.
        setContentView(R.layout.activity_online_member_selector);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies listeners only after the content exists, so the
        // findViewById calls in onViewChanged can find the views.
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static RoomMemberSelectorIntentBuilder intent(Context context) {
        return new RoomMemberSelectorIntentBuilder(context);
    }

    public static RoomMemberSelectorIntentBuilder intent(android.app.Fragment fragment) {
        return new RoomMemberSelectorIntentBuilder(fragment);
    }

    public static RoomMemberSelectorIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new RoomMemberSelectorIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below API level 5, where the platform does not route the back key to
        // onBackPressed by itself. The key is still passed on to the superclass.
        if ((SdkVersionHelper.getSdkInt() <(5)) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView uses both views, so they are assigned before it is called.
        yzTitleBar = ((YZTitleBar) hasViews.findViewById(R.id.yzTitleBar));
        listview = ((PullToRefreshListView) hasViews.findViewById(R.id.listview));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key overwrites its field only when present, so a missing select_count_limit stays 0
        // and missing strings stay null.
        if (extras_!= null) {
            if (extras_.containsKey(SELECT_COUNT_LIMIT_EXTRA)) {
                select_count_limit = extras_.getInt(SELECT_COUNT_LIMIT_EXTRA);
            }
            if (extras_.containsKey(ZHAI_ID_EXTRA)) {
                zhaiId = extras_.getString(ZHAI_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the extra fields in step with the replacement intent.
        injectExtras_();
    }

    public static class RoomMemberSelectorIntentBuilder
        extends ActivityIntentBuilder<RoomMemberSelectorIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public RoomMemberSelectorIntentBuilder(Context context) {
            super(context, RoomMemberSelectorActivity_.class);
        }

        public RoomMemberSelectorIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), RoomMemberSelectorActivity_.class);
            this.fragment = fragment;
        }

        public RoomMemberSelectorIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RoomMemberSelectorActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result is delivered
            // to the fragment that built this intent.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The overload that takes launch options is used only from API 16; older
                    // levels start without the options.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result. Any other context just starts the
                    // activity, and requestCode is not used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
