/*
 * Draws scrolling text items across a SurfaceView in four horizontal lanes, using its own
 * background thread. Callers add items to pendingItems. On each pass the draw thread moves at most
 * one of them into a randomly picked lane that has room and drops a lane's leading item once it
 * has left the screen. It then locks the surface canvas, clears it, draws every lane and shifts
 * each drawn item left. The thread starts in surfaceCreated and stops in surfaceDestroyed, so
 * drawing happens only while the surface exists.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BarrageSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Only this queue is concurrent, so items may be added from any thread. Within this class the
	 * lanes are changed and read only on the draw thread.
	 */
	public ConcurrentLinkedQueue<SurfaceBarrageItem> pendingItems = new ConcurrentLinkedQueue<SurfaceBarrageItem>();;
	public List<SurfaceBarrageItem> lane0 = new ArrayList<SurfaceBarrageItem>();
	public List<SurfaceBarrageItem> lane1 = new ArrayList<SurfaceBarrageItem>();
	public List<SurfaceBarrageItem> lane2 = new ArrayList<SurfaceBarrageItem>();
	public List<SurfaceBarrageItem> lane3 = new ArrayList<SurfaceBarrageItem>();
	/**
	 * Pixels kept free above the first lane and below the last. topMargin is also the gap from the
	 * right edge that isFullyEntered uses.
	 */
	private final int topMargin = 60, bottomMargin = 60;
	private SurfaceHolder holder;
	private Paint paint;
	private SurfaceDrawThread drawThread;
	/**
	 * volatile so that the draw thread sees the value surfaceDestroyed sets from another thread.
	 */
	volatile boolean running;
	private boolean visible = true;
	private List<Integer> recentLanes = new ArrayList<Integer>();

	public BarrageSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BarrageSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		holder = this.getHolder();
		holder.addCallback(this);
		Collections.synchronizedList(lane0);
		Collections.synchronizedList(lane1);
		Collections.synchronizedList(lane2);
		Collections.synchronizedList(lane3);
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(DensityUtils.spToPx(getContext(), 20.0F));
	}

	@Override
	protected void onDraw(Canvas canvas) {
	}

	public int getViewWidth() {
		return getMeasuredWidth();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		drawThread = new SurfaceDrawThread();
		drawThread.start();
	}

	private class SurfaceDrawThread extends Thread {
		@Override
		public void run() {
			Canvas canvas = null;
			while (running) {
				try {
					sleep(17);// 约每秒60帧
					spawnNext();
					removeFinished();
					if (canvas == null) {
						// lockCanvas can return null when the surface is not ready. That pass then
						// draws nothing, but spawning and removal have already run.
						canvas = holder.lockCanvas();
					}
					if (canvas != null) {
						drawAll(canvas);
						holder.unlockCanvasAndPost(canvas);
						// Reset so that the next pass locks a fresh canvas, because a posted
						// canvas must not be drawn to again.
						canvas = null;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private synchronized void drawAll(Canvas canvas) {
		// Clears the whole surface to transparent first, since the locked canvas may still hold an
		// earlier frame.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (!lane0.isEmpty() || !lane1.isEmpty() || !lane2.isEmpty()
				|| !lane3.isEmpty()) {
			LogUtils.logError("doDraw:line0==>" + lane0.size());
			LogUtils.logError("doDraw:line1==>" + lane1.size());
			LogUtils.logError("doDraw:line2==>" + lane2.size());
			LogUtils.logError("doDraw:line3==>" + lane3.size());
		}
		for (int i = 0; i < lane0.size(); i++) {
			drawItem(lane0.get(i), canvas);
		}
		for (int i = 0; i < lane1.size(); i++) {
			drawItem(lane1.get(i), canvas);
		}
		for (int i = 0; i < lane2.size(); i++) {
			drawItem(lane2.get(i), canvas);
		}
		for (int i = 0; i < lane3.size(); i++) {
			drawItem(lane3.get(i), canvas);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the flag and waits for the thread to finish its current pass. It is never
		// restarted unless surfaceCreated runs again.
		running = false;
		if (drawThread != null) {
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Returns only the bounds' bottom edge, which Paint measures from the baseline, so this is how
	 * far the glyphs reach below it.
	 */
	private int measureTextHeight(String text) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.bottom;
	}

	private void drawItem(SurfaceBarrageItem item, Canvas canvas) {
		LogUtils.logError("画进一个弹幕：" + item.text + " x==>" + item.x + " y==>"
				+ item.lane);
		canvas.drawText(item.text, item.x, laneY(item.lane), paint);
		// Items move only when drawn, so speed is in pixels per frame. At about 17 ms per pass, a
		// speed of 4 is roughly 235 px per second.
		item.x -= computeSpeed(item.text);
	}

	private int laneY(int lane) {
		// Splits the height between the margins into four equal bands. For example, a height of
		// 1000 gives (1000-60-60)/4 = 220, so lane 2 has its baseline at 60+440 plus half the
		// measured value.
		int range = (getMeasuredHeight() - topMargin - bottomMargin) / 4;
		return topMargin + range * lane
				+ measureTextHeight("DD") / 2;
	}

	private int computeSpeed(String text) {
		// Speed grows by 4 for each started hundred pending items. 0 pending gives 0, which is
		// replaced by 4; 1 to 100 gives 4; 150 gives ceil(1.5)*4 = 8. Texts over 15 chars add
		// length/5, so a 20-char text at 150 pending moves 12.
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
		if (drawThread != null) {
			// Interrupting only cuts the thread's sleep short; its loop ends only when running is
			// cleared.
			drawThread.interrupt();
		}
	}

	/**
	 * surface must be set before the item enters a lane, since both checks read its paint and
	 * width.
	 */
	public class SurfaceBarrageItem {
		BarrageSurfaceView surface;
		public String text;
		public int x;
		public int lane;

		public boolean isFullyEntered() {
			Rect bounds = new Rect();
			surface.paint.getTextBounds(text, 0, text.length(), bounds);
			// True once the text's right edge is more than topMargin (60 px) left of the view's
			// right edge, which leaves a gap before the next item in the lane.
			return bounds.right + x < surface.getViewWidth() - topMargin;
		}

		public boolean isOffScreen() {
			Rect bounds = new Rect();
			surface.paint.getTextBounds(text, 0, text.length(), bounds);
			// True when the text's right edge has reached or passed x = 0.
			return bounds.right + x <= 0;
		}
	}

	/**
	 * An empty lane always has room. Otherwise only the last added item is checked, as it is the
	 * one nearest the right edge.
	 */
	private boolean hasRoom(List<SurfaceBarrageItem> lane) {
		if (lane.isEmpty()) {
			return true;
		} else {
			SurfaceBarrageItem lastIn = lane.get(lane.size() - 1);
			return lastIn.isFullyEntered();
		}
	}

	/**
	 * The item leaves pendingItems only on success. On failure, or for an index outside 0 to 3, it
	 * stays queued and false is returned.
	 */
	private boolean tryAssignLane(SurfaceBarrageItem item, int laneIndex) {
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
			default:

				break;
			}
			return false;
	}

	/**
	 * 取队首的待发弹幕，尝试放入一条随机车道
	 */
	private void spawnNext() {
		// peek rather than poll, so an item that finds no room stays at the head and is retried
		// with a new lane on the next pass. At most one item is placed per pass.
		SurfaceBarrageItem spawnItem = pendingItems.peek();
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
		// The list is cleared once it holds four or more entries. A drawn lane already in the list
		// is rejected and drawn again by recursion.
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
		// Only each lane's first item is checked, so at most one item per lane is removed per
		// pass.
		if (!lane0.isEmpty()) {
			SurfaceBarrageItem recentOut = lane0.get(0);
			if (recentOut.isOffScreen()) {
				lane0.remove(0);
			}
		}
		if (!lane1.isEmpty()) {
			SurfaceBarrageItem recentOut = lane1.get(0);
			if (recentOut.isOffScreen()) {
				lane1.remove(0);
			}
		}
		if (!lane2.isEmpty()) {
			SurfaceBarrageItem recentOut = lane2.get(0);
			if (recentOut.isOffScreen()) {
				lane2.remove(0);
			}
		}
		if (!lane3.isEmpty()) {
			SurfaceBarrageItem recentOut = lane3.get(0);
			if (recentOut.isOffScreen()) {
				lane3.remove(0);
			}
		}
	}

}
