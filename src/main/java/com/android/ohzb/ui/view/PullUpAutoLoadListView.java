/*
 * Extends the base pull-load list to detect a pull from scroll and touch events. A touch listener
 * records whether the finger last moved up, and the scroll listener sets loadingMore when the last
 * visible child is fully shown during an upward swipe. When a touch scroll or fling then starts
 * with loadingMore set, the list at position 0 and no refresh running, the class shows
 * refreshView, starts its animation and calls refreshListener.onRefresh.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.android.ohzb.R;

/**
 * 可以自动加载更多的ListView
 */
public class PullUpAutoLoadListView extends BasePullLoadListView {

	public PullUpAutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayout() {
		return R.layout.view_pull_up_list;
	}

	/**
	 * Updated on every ACTION_MOVE from the change since the previous move, and read by onScroll.
	 */
	private boolean swipingUp;

	@Override
	protected void setupListeners() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (loadingMore && (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING)) {
					if (listView.getFirstVisiblePosition() == 0 && !refreshing) {
						// Setting refreshing first makes later scroll-state changes skip this
						// block until it is cleared.
						refreshing = true;
						refreshView.setVisibility(View.VISIBLE);
						if (!refreshAnimation.isRunning()) {
							refreshAnimation.start();
						}

						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Takes the last child on screen. getLocalVisibleRect fills pullBounds with its
				// visible part, and equal heights mean it is fully shown; for example, a 100 px
				// row with 60 px visible leaves loadingMore false.
				int index = visibleItemCount - 1;
				View child = listView.getChildAt(index);
				if (child != null) {
					child.getLocalVisibleRect(pullBounds);
					if (pullBounds.height() == child.getHeight() && swipingUp)
						loadingMore = true;
					else
						loadingMore = false;
				}
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						pullOffset = (int) event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						int moveY = (int) event.getY();
						// Screen Y grows downward, so a negative difference means the finger moved
						// up; for example, 500 to 480 gives -20.
						int yDiff = moveY - pullOffset;
						if (yDiff < 0) // Finger moved up
							swipingUp = true;
						else
							swipingUp = false;

						pullOffset = moveY;
						break;
				}
				// Returning false leaves every touch to the list's normal scrolling.
				return false;
			}
		});
	}
}
