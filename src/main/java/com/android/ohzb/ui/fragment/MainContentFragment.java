/*
 * A BaseFragment marked for AndroidAnnotations, with nothing added.
 */
package com.android.ohzb.ui.fragment;

import com.android.ohzb.base.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment
public class MainContentFragment extends BaseFragment {
}
