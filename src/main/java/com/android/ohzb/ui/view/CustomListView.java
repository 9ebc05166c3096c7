/*
 * A ListView with pull-to-refresh. A header with a progress bar is added but hidden by a negative
 * top padding, and onTouchEvent slides it down as the user drags from the top of the list. The
 * field state holds the drag's stage (DONE, DOWN, UP, PULL), which updateHeaderState turns into
 * header padding and spinner visibility. onScroll keeps firstVisibleItem current, so tracking
 * starts only at the top. Nothing of this runs until setOnRefreshListener is called.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.ohzb.R;

/**
 * @类说明 ：实现下拉刷新功能的listView
 * 
 */
public class CustomListView extends ListView implements OnScrollListener {
	private int headWidth, headHeight;

	private final static int DOWN = 1;
	private final static int UP = 0;
	/**
	 * 表示现在头部是正在刷新状态
	 */
	private final static int PULL = 2;
	/**
	 * 该状态下不响应下拉
	 */
	private final static int REFRESHING = 4;
	/**
	 * 头部隐藏的完成状态
	 */
	private final static int DONE = 3;

	private int state;
	private int downY, firstVisibleItem;
	private LinearLayout headView;
	/**
	 * 下拉刷新过程中的进度条旋转view
	 */
	private ProgressBar progressBar;
	/**
	 * 说明是否是down事件
	 */
	private boolean touchDown;
	/**
	 * 说明是是否执行正常的刷新过程中
	 */
	private boolean needRefresh;
	private LayoutInflater inflater;

	/*************** 以下是刷新接口的方法 *********/
	private OnRefreshListener refreshListener;

	// 获取是否可以刷新
	private boolean refreshEnabled;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.list_refresh_head,
				null);
		progressBar = (ProgressBar) headView
				.findViewById(R.id.pull_to_refresh_progress);
		// The header is not laid out yet, so it is measured by hand to get its height. A padding
		// of -headHeight keeps it in the list but out of sight.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		// 隐藏顶部头布局 后面动态的设置顶部的头布局
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();

		Log.v("size", "width:" + headWidth + " height:" + headHeight);

		// Added with no data and not selectable, so the header is always list position 0.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);

		state = DONE;

		refreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 还可以处理ScrollState的变化
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no listener set, every touch goes straight to normal ListView handling.
		if (!refreshEnabled) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag is tracked only while the list is at its top. downY is the anchor for every
			// later offset.
			if (firstVisibleItem == 0 && !touchDown) {
				touchDown = true;
				downY = (int) ev.getY();
				Log.v("CustomListView", "在down时候记录当前位置");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == PULL || state == REFRESHING) {
			}

			if (state == DONE) {
			}

			// Releasing before the threshold springs back; releasing when armed enters PULL,
			// calls onRefresh and then returns to DONE so later pulls still work.
			if (state == DOWN) {
				state = DONE;
				updateHeaderState();
				Log.v("CustomListView", "由下拉刷新状态，到done状态");
			}

			// The header switches to PULL (fully shown, spinner on), onRefresh runs synchronously
			// on this thread, and the state returns to DONE, which hides the header again.
			if (state == UP) {
				state = PULL;
				updateHeaderState();
				notifyRefresh(); // 通知刷新
				state = DONE;
				updateHeaderState();
				Log.v("CustomListView", "由松开刷新状态，到done状态");
			}

			// Reset so that the next gesture picks a fresh anchor.
			touchDown = false;
			needRefresh = false;

			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getY();
			// Covers drags where DOWN did not set an anchor, such as the list reaching its top
			// mid-drag. In that case the first move at the top sets it.
			if (!touchDown && firstVisibleItem == 0) {
				Log.v("CustomListView", "在move时候记录下位置");
				touchDown = true;
				downY = moveY;
			}

			if (state != PULL && touchDown && state != REFRESHING) {
				/**
				 * 下面的case语句即使有break，但是以下的语句还是会在其进行后续判断语句条件的。。。
				 */
				if (state == UP) {
					setSelection(0);
					// In UP, dragging back under the threshold drops to DOWN, and dragging back
					// above the anchor drops to DONE.
					if ((moveY - downY) / 3 < headHeight
							&& (moveY - downY) > 0) {
						state = DOWN;
						updateHeaderState();
						Log.v("CustomListView", "由松开刷新状态转变到下拉刷新状态");
					} else if (moveY - downY <= 0) {
						state = DONE;
						updateHeaderState();
						Log.v("CustomListView", "由松开刷新状态转变到done状态");
					}
				}
				if (state == DOWN) {
					setSelection(0);
					// The drag is divided by 3, so the header moves a third as far as the finger.
					// With headHeight 60, a 150 px drag gives 50 and stays in DOWN, while 180 px
					// gives 60 and arms UP.
					if ((moveY - downY) / 3 >= headHeight) {
						state = UP;
						needRefresh = true;
						updateHeaderState();
						Log.v("CustomListView", "由done或者下拉刷新状态转变到松开刷新");
					} else if (moveY - downY <= 0) {
						state = DONE;
						updateHeaderState();
						Log.v("CustomListView", "由DOne或者下拉刷新状态转变到done状态");
					}
				}

				// 由done状态到下拉刷新状态
				if (state == DONE && (moveY - downY) > 0) {
					state = DOWN;
					updateHeaderState();
				}

				// Top padding is -headHeight plus a third of the drag. With headHeight 60, a 90 px
				// drag gives -30, showing half the header.
				if (state == DOWN) {
					// 当前是下拉刷新状态，头部随手指下移
					headView.setPadding(0, -1 * headHeight
							+ (moveY - downY) / 3, 0, 0);
				}

				// Same formula as DOWN, so once past the threshold the padding becomes positive
				// and the header sits below its natural place.
				if (state == UP) {
					headView.setPadding(0, (moveY - downY) / 3 - headHeight, 0,
							0);
				}
			}

			break;
		}

		return super.onTouchEvent(ev);
	}

	// 根据listView当前的状态现象响应的动作
	private void updateHeaderState() {
		// DONE hides the header with padding and hides the spinner, and PULL shows the header at
		// full height. DOWN and UP only show the spinner, because onTouchEvent sets their padding
		// itself. DOWN also clears needRefresh.
		switch (state) {
		case UP:
			progressBar.setVisibility(View.VISIBLE);
			Log.v("CustomListView", "当前状态，松开刷新");
			break;
		case DONE:
			headView.setPadding(0, -1 * headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			Log.v("CustomListView", "当前状态，done");
			break;
		case DOWN:
			progressBar.setVisibility(View.VISIBLE);
			if (needRefresh) {
				needRefresh = false;
			}
			Log.v("CustomListView", "当前状态，下拉刷新");
			break;
		case PULL:
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			Log.v("CustomListView", "当前状态,正在刷新...");
			break;
		}
	}

	/************** 以下代码为了实现下拉刷新的回调的接口实现 *******/
	public void setOnRefreshListener(OnRefreshListener listener) {
		// Setting a listener is what turns pull handling on. With null it stays on, but
		// notifyRefresh then does nothing.
		this.refreshListener = listener;
		this.refreshEnabled = true;

	}

	/**
	 * 通知刷新接口
	 */
	private void notifyRefresh() {
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
		}
	}

	/** 定义下拉刷新时候的刷新接口 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * 测量头部view的测量值
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		// The header was inflated without a parent and so has no layout params; MATCH_PARENT by
		// WRAP_CONTENT list params are assumed. Height is measured exactly if the params give a
		// fixed positive value, otherwise UNSPECIFIED, which yields the content's natural height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

}
