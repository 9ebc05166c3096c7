/*
 * Shows the same four-lane scrolling text, but with an ordinary View. A worker thread started in
 * init places at most one pending item per pass, drops items that have left the screen and posts
 * invalidate about every 10 ms. onDraw then draws every lane on the UI thread and moves each item
 * left, holding each lane's lock while it iterates that lane.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BarrageView extends View {
	/**
	 * A concurrent queue, so items can be added from any thread while the worker peeks and
	 * removes.
	 */
	public ConcurrentLinkedQueue<ViewBarrageItem> pendingItems = new ConcurrentLinkedQueue<ViewBarrageItem>();;
	public List<ViewBarrageItem> lane0 = new ArrayList<ViewBarrageItem>();
	public List<ViewBarrageItem> lane1 = new ArrayList<ViewBarrageItem>();
	public List<ViewBarrageItem> lane2 = new ArrayList<ViewBarrageItem>();
	public List<ViewBarrageItem> lane3 = new ArrayList<ViewBarrageItem>();
	private final int topMargin = 60, bottomMargin = 60;
	private Paint paint;
	private ViewDrawThread drawThread;
	private List<Integer> recentLanes = new ArrayList<Integer>();

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BarrageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The lanes are wrapped as synchronized lists. They are read on the UI thread and changed
		// on the worker thread.
		lane0 = Collections.synchronizedList(lane0);
		lane1 = Collections.synchronizedList(lane1);
		lane2 = Collections.synchronizedList(lane2);
		lane3 = Collections.synchronizedList(lane3);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(DensityUtils.spToPx(getContext(), 20.0F));
		// The thread starts as soon as the view is constructed, before it is attached, and runs
		// until onDetachedFromWindow.
		drawThread = new ViewDrawThread();
		drawThread.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws nothing once the worker has stopped.
		if (drawThread != null && drawThread.running) {
			// Iterating a synchronized list requires holding its lock, or the worker could add or
			// remove during the loop.
			synchronized (lane0) {
				for (int i = 0; i < lane0.size(); i++) {
					drawItem(lane0.get(i), canvas);
				}
			}
			synchronized (lane1) {
				for (int i = 0; i < lane1.size(); i++) {
					drawItem(lane1.get(i), canvas);
				}
			}
			synchronized (lane2) {
				for (int i = 0; i < lane2.size(); i++) {
					drawItem(lane2.get(i), canvas);
				}
			}
			synchronized (lane3) {
				for (int i = 0; i < lane3.size(); i++) {
					drawItem(lane3.get(i), canvas);
				}
			}
		}
	}

	public int getViewWidth() {
		return getMeasuredWidth();
	}

	private int measureTextHeight(String text) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.bottom;
	}

	private void drawItem(ViewBarrageItem item, Canvas canvas) {
		canvas.drawText(item.text, item.x, laneY(item.lane), paint);
		// x changes here on the UI thread, so items move once per draw. The worker only changes
		// lane membership.
		item.x -= computeSpeed(item.text);
	}

	private int laneY(int lane) {
		// For example, a height of 600 gives (600-120)/4 = 120 per lane, so lane 3 sits at 60+360
		// plus half the measured value.
		int range = (getMeasuredHeight() - topMargin - bottomMargin) / 4;
		return topMargin + range * lane
				+ measureTextHeight("DD") / 2;
	}

	private int computeSpeed(String text) {
		// For example, 250 pending gives ceil(2.5)*4 = 12, and an empty queue gives the minimum of
		// 4.
		int s = (int) (Math.ceil(pendingItems.size() / 100.0) * 4);
		if (s == 0) {
			s = 4;
		}
		if (text != null && text.length() > 15) {
			s += text.length() / 5;
		}
		return s;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the worker after its current pass. The thread is created only in init, so onDraw
		// stays empty from then on.
		drawThread.running = false;
	}

	private class ViewDrawThread extends Thread {
		public volatile boolean running = true;

		@Override
		public void run() {
			while (running) {
				try {
					sleep(10);
					spawnNext();
					removeFinished();
					// invalidate must run on the UI thread, so it is posted instead of called
					// here.
					post(new Runnable() {
						@Override
						public void run() {
							invalidate();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public class ViewBarrageItem {
		BarrageView view;
		public String text;
		public int x;
		public int lane;

		public boolean isFullyEntered() {
			Rect bounds = new Rect();
			view.paint.getTextBounds(text, 0, text.length(), bounds);
			// The right edge must be more than 60 px inside the view's width before the lane
			// accepts another item.
			return bounds.right + x < view.getViewWidth() - topMargin;
		}

		public boolean isOffScreen() {
			Rect bounds = new Rect();
			view.paint.getTextBounds(text, 0, text.length(), bounds);
			return bounds.right + x <= 0;
		}
	}

	private boolean hasRoom(List<ViewBarrageItem> lane) {
		if (lane.isEmpty()) {
			return true;
		} else {
			ViewBarrageItem lastIn = lane.get(lane.size() - 1);
			return lastIn.isFullyEntered();
		}
	}

	/**
	 * The item is removed from pending only on success. A full lane or any other index leaves it
	 * queued.
	 */
	private boolean tryAssignLane(ViewBarrageItem item, int laneIndex) {
		switch (laneIndex) {
		case 0:
			if (hasRoom(lane0)) {
				item.lane = 0;
				lane0.add(item);
				pendingItems.remove(item);
				return true;
			}
			break;
		case 1:
			if (hasRoom(lane1)) {
				item.lane = 1;
				lane1.add(item);
				pendingItems.remove(item);
				return true;
			}
			break;

		case 2:
			if (hasRoom(lane2)) {
				item.lane = 2;
				lane2.add(item);
				pendingItems.remove(item);
				return true;
			}

			break;

		case 3:
			if (hasRoom(lane3)) {
				item.lane = 3;
				lane3.add(item);
				pendingItems.remove(item);
				return true;
			}
			break;

		}
		return false;
	}

	/**
	 * 取队首的待发弹幕，尝试放入一条随机车道
	 */
	private void spawnNext() {
		// peek keeps a blocked item at the head for the next pass.
		ViewBarrageItem spawnItem = pendingItems.peek();
		if (spawnItem != null) {
			int lane = getRandom();
			tryAssignLane(spawnItem, lane);
		}
	}

	/**
	 * 取一个伪随机数
	 * 
	 * @return 0到3之间的车道编号
	 */
	private int getRandom() {
		// Lanes already in recentLanes are rejected and drawn again. The list is cleared once it
		// holds four or more entries.
		if (recentLanes.size() >= 4)
			recentLanes.clear();
		Random random = new Random();
		int lane = random.nextInt(4);
		if (recentLanes.contains(lane)) {
			lane = getRandom();
		}
		return lane;
	}

	/**
	 * 检查各条车道的第一个弹幕，若已完全移出屏幕则将其从集合中移除
	 */
	private void removeFinished() {
		// Only each lane's first item is checked per pass.
		if (!lane0.isEmpty()) {
			ViewBarrageItem recentOut = lane0.get(0);
			if (recentOut.isOffScreen()) {
				lane0.remove(0);
			}
		}
		if (!lane1.isEmpty()) {
			ViewBarrageItem recentOut = lane1.get(0);
			if (recentOut.isOffScreen()) {
				lane1.remove(0);
			}
		}
		if (!lane2.isEmpty()) {
			ViewBarrageItem recentOut = lane2.get(0);
			if (recentOut.isOffScreen()) {
				lane2.remove(0);
			}
		}
		if (!lane3.isEmpty()) {
			ViewBarrageItem recentOut = lane3.get(0);
			if (recentOut.isOffScreen()) {
				lane3.remove(0);
			}
		}
	}

}
