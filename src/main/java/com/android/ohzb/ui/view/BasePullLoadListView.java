/*
 * Base for a list with a refresh indicator. The subclass supplies a layout with a refresh_view
 * ImageView and a list_view ListView, and wires its own handling in setupListeners. The
 * constructor inflates the layout, finds both views and calls setupListeners, and only then reads
 * the refresh drawable, so refreshAnimation is still null while setupListeners runs.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.ohzb.R;

public abstract class BasePullLoadListView extends FrameLayout {
	protected ListView listView;
	protected ImageView refreshView;
	protected AnimationDrawable refreshAnimation;
	protected int pullOffset;
	protected boolean refreshing;
	protected boolean loadingMore;
	protected OnRefreshListener refreshListener;
	protected Rect pullBounds = new Rect();

	public BasePullLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initAnimation();
	}

	private void initView(Context context) {
		// getLayout and setupListeners run from the superclass constructor, before subclass field
		// initializers.
		LayoutInflater.from(context).inflate(getLayout(), this);
		refreshView = (ImageView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);
		setupListeners();
	}

	private void initAnimation() {
		// The refresh view's drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		refreshAnimation = (AnimationDrawable) refreshView.getDrawable();
	}

	protected abstract void setupListeners();

	protected abstract int getLayout();

	/**
	 * Delegates straight to the inner ListView, as setSelection does.
	 */
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

}
