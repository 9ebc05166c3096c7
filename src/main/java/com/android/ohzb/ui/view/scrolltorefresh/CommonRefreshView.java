/*
 * A refresh indicator that inflates a layout holding a progress bar and a no-more-data text, and
 * switches which of the two is visible for each RefreshStateCallback state. showLoading and
 * showNoMoreData first make the whole view visible, then show exactly one child. hideAll and reset
 * hide both children but leave the container's own visibility as it is. The XML constructor can
 * replace the default text from a styled attribute.
 */
package com.android.ohzb.ui.view.scrolltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ohzb.R;

public class CommonRefreshView extends RefreshView {

	private ProgressBar progressBar;
	private TextView noMoreDataTextView;
	private Context context;
	private String noMoreDataText;
	private String loadingText;

	public CommonRefreshView(Context context) {
		super(context);
		initView(context);
	}

	public CommonRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated before the attributes are read, because applying the text needs
		// noMoreDataTextView to exist.
		initView(context);
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CommonRefreshView);
		this.loadingText = ta.getString(0);
		this.noMoreDataText = ta.getString(1);
		ta.recycle();
		// An empty or missing attribute keeps the text that the inflated layout already has.
		if(!TextUtils.isEmpty(noMoreDataText)) {
			noMoreDataTextView.setText(noMoreDataText);
		}
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_common_refresh, this);
		progressBar = ((ProgressBar) findViewById(R.id.refresh_view));
		noMoreDataTextView = ((TextView) findViewById(R.id.tv_no_more_data));
	}

	public void setNoMoreDataText(String text) {
		this.noMoreDataText = text;
		noMoreDataTextView.setText(text);
	}

	@Override
	public void showLoading() {
		show();
		progressBar.setVisibility(VISIBLE);
		noMoreDataTextView.setVisibility(GONE);
	}

	@Override
	public void hideAll() {
		progressBar.setVisibility(GONE);
		noMoreDataTextView.setVisibility(GONE);
	}

	@Override
	public void showNoMoreData() {
		show();
		progressBar.setVisibility(GONE);
		noMoreDataTextView.setVisibility(VISIBLE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public void reset() {
		hideAll();
	}

}
