/*
 * Wires MyZoneHomePageFragment into the annotation runtime. onCreate runs initInjected and
 * registers a view-changed listener; once the view is created, the notifier calls onViewChanged,
 * which runs getSafeContext. The class also keeps the root view for findViewById and routes
 * request code 19 to onGetCoinResult.
 */
package com.android.ohzb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyZoneHomePageFragment_
	extends MyZoneHomePageFragment
	implements HasViews, OnViewChangedListener {

	private View rootView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment's own notifier is swapped in only while state is restored and
		// super.onCreate runs, so the listener registration lands on it. The previous notifier is
		// put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		restoreState(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Before onCreateView or after onDestroyView there is no root, so lookups return null.
		if (rootView_ == null) {
			return null;
		}
		return rootView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView_ == null) {
			// Falls back to inflating the fragment layout when super supplies no view.
			rootView_ = inflater.inflate(R.layout.fragment_my_zone_home_page, container, false);
		}
		return rootView_;
	}

	@Override
	public void onDestroyView() {
		rootView_ = null;
		super.onDestroyView();
	}

	private void restoreState(Bundle savedInstanceState) {
		initInjected();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 19:
			onGetCoinResult(resultCode, data);
			break;
		}
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		getSafeContext();
	}
}
