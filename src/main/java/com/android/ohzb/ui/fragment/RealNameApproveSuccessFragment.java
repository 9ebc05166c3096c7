/*
 * Uses an ApproveSuccessView, built in code from the hosting activity, as the fragment's whole
 * view; no layout file is inflated.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.ui.view.ApproveSuccessView;

public class RealNameApproveSuccessFragment extends BaseFragment {
    private ApproveSuccessView approveSuccessView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view is created on each onCreateView call and kept in approveSuccessView.
        approveSuccessView = new ApproveSuccessView(getActivity());
        return approveSuccessView;
    }

}
