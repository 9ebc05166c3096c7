/*
 * Binds the not-overdue page to its layout and wires its view fields before initViews runs.
 * onCreate installs this instance's notifier while registering itself, then restores the previous
 * one. onCreateView inflates the layout when the parent returns no view and keeps the root.
 * onViewCreated then fires onViewChanged, which looks up the grid, tip and empty layout and calls
 * initViews.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZoneGiftSellNotOverdueFragment_ extends ZoneGiftSellNotOverdueFragment implements HasViews, OnViewChangedListener {

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes registerOnViewChangedListener attach this fragment to its own notifier;
		// restoring the previous notifier afterward leaves the shared state as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		injectExtras_();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null once onDestroyView has cleared the root, so later lookups find nothing.
		return (contentView_ == null) ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_zone_gift_sell_not_overdue, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		contentView_ = null;
		super.onDestroyView();
	}

	private void injectExtras_() {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		giftGridView = (GridView) hasViews.findViewById(R.id.gv_zone_gift_warehouse_list);
		tipText = (TextView) hasViews.findViewById(R.id.tv_not_overdue_sell_tip);
		emptyLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_zone_gfit_content_none);
		// initViews runs only after all three fields are assigned, since the list reply writes to
		// them.
		initViews();
	}

}
