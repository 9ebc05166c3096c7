/*
 * Draws the same two-wave fill as WaterWaveView but as an ordinary View. An AnimationThread
 * rotates the sine tables about every 50 ms and requests a redraw with postInvalidate, and onDraw
 * then draws the columns on the UI thread and advances the offsets. onSizeChanged rebuilds the
 * arrays, sets ready and starts the thread, replacing a used thread first, and
 * onDetachedFromWindow stops it. The offsets are shared across the two threads, so onDraw writes
 * each one once per frame and the animation thread reads them into locals.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

public class WaterWaveView2 extends View {
	private Paint wavePaint, clearPaint;
	/**
	 * Stays false until onSizeChanged has built the arrays; the animation thread skips updates
	 * until then.
	 */
	private boolean ready = false; // 控制波纹绘制开始标志
	private int offsetX1, offsetX2;// 波纹的横向偏移量
	private float[] baseY, wavePoints1, wavePoints2, edgeX; // 波纹的纵坐标值数组
	private int offsetY; // 波纹的基准线高度
	private float angularSpeed; // 角速度
	private int left, right, waveWidth; // 波纹左右边界
	private int speedOne, speedTwo; // 波纹前进速度(px/帧)
	private DrawFilter drawFilter;
	/**
	 * A fresh thread is created in init and in onSizeChanged, and its start is guarded so it runs
	 * at most once.
	 */
	private AnimationThread waveThread;

	public WaterWaveView2(Context context) {
		super(context);
		init(context);
	}

	public WaterWaveView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WaterWaveView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 处理背景透明
		setBackgroundColor(Color.TRANSPARENT);
		// Default speeds in pixels per frame, so the first wave moves twice as fast as the second.
		speedOne = DensityUtils.dp2px(context, 4.0F);
		speedTwo = DensityUtils.dp2px(context, 2.0F);
		wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setColor(Color.parseColor("#3ECA43"));
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		clearPaint = new Paint();
		clearPaint.setColor(Color.TRANSPARENT);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		waveThread = new AnimationThread();
	}

	public void setWaveColor(int color) {
		wavePaint.setColor(color);
	}

	public void setTranslateXSpeedOne(int speed) {
		this.speedOne = speed;
	}

	public void setTranslateXSpeedTwo(int speed) {
		this.speedTwo = speed;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A thread object cannot be restarted, so a started one is stopped and replaced before the
		// arrays are rebuilt.
		if (waveThread.getState() != Thread.State.NEW) {
			// The old thread exits at its next loop check once running is false.
			waveThread.running = false;
			waveThread = new AnimationThread();
		}
		int width = getWidth();
		int r = width / 2;
		// Must be set before computeBounds, which derives the chord from it; any setOffsetY value
		// is replaced here.
		offsetY = getHeight() / 2;
		// Offsets restart at 0 so they fit the new, possibly shorter, arrays.
		offsetX1 = 0;
		offsetX2 = 0;
		computeBounds();
		angularSpeed = (float) (2 * Math.PI / width); // 求得角速度
		baseY = new float[waveWidth];
		edgeX = new float[waveWidth];
		for (int i = 0; i < baseY.length; i++) {
			baseY[i] = (float) (10 * Math.sin(angularSpeed * i) + offsetY);
			edgeX[i] = (float) Math.sqrt(i * (width - i)) + r; // 求出以圆心为原点的半圆x坐标值，+
																// r则是把坐标值的原点移到圆点。
		}
		wavePoints1 = new float[baseY.length];
		wavePoints2 = new float[baseY.length];
		// Set only after both wave arrays exist, so the thread never rotates into missing arrays.
		ready = true;
		// Always called on a thread that has not started yet, because a used thread was replaced
		// above.
		waveThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the loop; only onSizeChanged creates and starts a replacement thread.
		waveThread.running = false;
		LogUtils.logInfo("onDetachedFromWindow");
	}

	/**
	 * 计算波纹左右边界
	 */
	private void computeBounds() {
		int r = getWidth() / 2;
		// Same chord as in WaterWaveView: width 200 and height 200 give asin(0) = 0, so left is 0,
		// right is 200 and waveWidth is the full 200.
		double a = Math.asin((r - offsetY) / (double) r);
		left = (int) (r - r * Math.cos(a));
		right = (int) (r + r * Math.cos(a));
		waveWidth = right - left;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws the points the animation thread rotated most recently.
		drawWave(canvas);
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * 画出波形
	 * 
	 * @param canvas
	 */
	private void drawWave(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);// 消除锯齿
		int width = getWidth();
		int height = getHeight();
		// 画波浪
		for (int i = 0, x = left; x < right; i++, x++) {
			// Column x = left + i draws from height minus the rotated sine value down to edgeX[i];
			// both waves share one paint, so a translucent color stacks where they overlap.
			canvas.drawLine(x, height - wavePoints1[i], x, edgeX[i], wavePaint);
			canvas.drawLine(x, height - wavePoints2[i], x, edgeX[i], wavePaint);
		}
		// 移动水平位置
		int nextX1 = offsetX1 + speedOne;
		int nextX2 = offsetX2 + speedTwo;
		if (nextX1 >= waveWidth) {
			nextX1 = 0;
		}
		if (nextX2 >= waveWidth) {
			nextX2 = 0;
		}
		offsetX1 = nextX1;
		offsetX2 = nextX2;
	}

	/**
	 * 根据波纹横向偏移量更新波纹坐标值
	 */
	private void updateWavePoints() {
		// 计算每一个波纹x对应的波纹值y
		int x1 = offsetX1;
		// Each offset is copied once, so both arraycopy calls for a wave use the same value even
		// if onDraw advances it in between.
		int x2 = offsetX2;
		int leftWidth = baseY.length - x1;
		// Rotates left by x1; for example, with length 200 and x1 4, wavePoints1[0..195] comes
		// from baseY[4..199] and wavePoints1[196..199] from baseY[0..3].
		System.arraycopy(baseY, x1, wavePoints1, 0, leftWidth);
		System.arraycopy(baseY, 0, wavePoints1, leftWidth, x1);
		leftWidth = baseY.length - x2;
		System.arraycopy(baseY, x2, wavePoints2, 0, leftWidth);
		System.arraycopy(baseY, 0, wavePoints2, leftWidth, x2);
	}

	class AnimationThread extends Thread {

		/**
		 * Set by start and cleared by onSizeChanged or onDetachedFromWindow; the loop stops at its
		 * next check.
		 */
		boolean running;

		@Override
		public synchronized void start() {
			// While running is true, a second start call does nothing instead of throwing
			// IllegalThreadStateException.
			if (!running) {
				running = true;
				super.start();
			}
		}

		@Override
		public void run() {
			while (running) {
				// currentThreadTimeMillis counts this thread's CPU time, so the sleep subtracts
				// only the CPU time spent updating.
				long startTime = SystemClock.currentThreadTimeMillis();
				if (ready) {
					updateWavePoints();// 更新波纹
					// Only requests a redraw; drawing and the offset advance happen in onDraw on
					// the UI thread.
					postInvalidate();
				}

				// 50ms刷新一次
				long useTime = SystemClock.currentThreadTimeMillis() - startTime;
				if (useTime < 50) {
					try {
						Thread.sleep(50 - useTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
