/*
 * Subclass that binds the fragment's view and then runs initViews. onCreate puts its own
 * OnViewChangedNotifier in place while registerBindings registers this object, then puts the
 * previous notifier back. onCreateView inflates fragment_acquire_coin_task when the superclass
 * returns no view and keeps it as rootView. onViewCreated fires the notifier, so onViewChanged
 * looks up taskList before initViews builds the adapter. findViewById searches only rootView and
 * returns null once onDestroyView clears it.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.ohzb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AcquireCoinTaskFragment_ extends AcquireCoinTaskFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier
				.replaceNotifier(viewBinder);
		registerBindings(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewBinder);
	}

	@Override
	public View findViewById(int id) {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_acquire_coin_task,
					container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		super.onDestroyView();
	}

	private void registerBindings(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewBinder.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		taskList = (ListView) hasViews.findViewById(R.id.lv_task_list);
		initViews();
	}

}
