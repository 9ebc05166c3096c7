/*
 * Shows RealNameApproveFragment in a container and swaps it for RealNameApproveSuccessFragment
 * when it reports approval through ApproveCallback. On recreation the restored form is reused, so
 * the callback goes to the instance actually on screen.
 */
package com.android.ohzb.ui.activity;

import android.os.Bundle;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.fragment.RealNameApproveFragment;
import com.android.ohzb.ui.fragment.RealNameApproveSuccessFragment;

/**
 * 实名认证：先填写认证资料，提交成功后换成提交成功的提示
 */
public class RealNameApproveActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_approve);

        // On recreation the container's fragment is looked up. If it is not the form, for example
        // the success fragment, a new form gets the callback but is never added.
        Object restored = savedInstanceState == null ? null
                : mFragmentManager.findFragmentById(R.id.fl_fragment_container);
        RealNameApproveFragment approveFragment = restored instanceof RealNameApproveFragment
                ? (RealNameApproveFragment) restored : new RealNameApproveFragment();
        approveFragment.setApproveCallback(new RealNameApproveFragment.ApproveCallback() {
            @Override
            public void onApproved() {
                // Committing with state loss allowed lets the swap happen even after state is
                // saved, but the swap can be lost if the activity is then recreated.
                mFragmentManager.beginTransaction()
                        .replace(R.id.fl_fragment_container, new RealNameApproveSuccessFragment())
                        .commitAllowingStateLoss();
            }
        });
        // The fragment manager restores the old fragment itself, so adding only on first creation
        // avoids a duplicate.
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction().add(R.id.fl_fragment_container, approveFragment).commit();
        }
    }
}
