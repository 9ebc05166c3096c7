/*
 * Standalone screen for the user's own zone: once views are injected it creates a new
 * MyZoneHomePageFragment_ and hands it to BaseActivity.showFragment, which places it in the
 * container view.
 */
package com.android.ohzb.ui.activity.zone;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.fragment.MyZoneHomePageFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 单独打开的我的空间：承载 MyZoneHomePageFragment，和主界面的空间页签是同一个页面
 */
@EActivity(R.layout.activity_zone_fragment_container)
public class MyZoneHomePageFragmeActivity extends BaseActivity {

    private MyZoneHomePageFragment_ zoneFragment;

    @AfterViews
    protected void initFragment() {
        // A fresh fragment is built each time views are set up, and no arguments are passed to it.
        zoneFragment = new MyZoneHomePageFragment_();
        showFragment(zoneFragment, R.id.zone_fragment_container);
    }
}
