/*
 * Hosts another user's zone: after view injection it builds an OtherZoneHomePageFragment_, puts
 * the uid extra into its arguments under the key "uid", and shows it in the container view.
 */
package com.android.ohzb.ui.activity.zone;

import android.os.Bundle;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.fragment.OtherZoneHomePageFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 其他人的空间：承载 OtherZoneHomePageFragment，把 uid 作为参数交给它
 */
@EActivity(R.layout.activity_zone_fragment_container)
public class OtherZonePageFragmentActivity extends BaseActivity {

    /**
     * Filled from the launching intent by the annotation processor, and null if the launcher left
     * it out.
     */
    @Extra
    String uid;
    /**
     * 对方性别，0 女 1 男
     */
    @Extra
    int sex;
    @Extra
    int pageIndex;
    /**
     * 打开的来源，1 为从私聊消息打开
     */
    @Extra
    int mode;

    private OtherZoneHomePageFragment_ zoneFragment;

    @AfterViews
    protected void initFragment() {
        zoneFragment = new OtherZoneHomePageFragment_();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        // Arguments are set before showFragment, since a fragment's arguments can only be changed
        // before it is attached and its state saved.
        zoneFragment.setArguments(args);
        showFragment(zoneFragment, R.id.zone_fragment_container);
    }
}
