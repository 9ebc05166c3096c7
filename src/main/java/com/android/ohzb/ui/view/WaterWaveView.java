/*
 * Animates two sine waves filling a region on a transparent SurfaceView drawn above its window.
 * onSizeChanged builds one sine table plus a per-column end coordinate, and a RenderThread started
 * in surfaceCreated redraws about every 50 ms until surfaceDestroyed clears running. Each frame
 * erases the surface, rotates the sine table by each wave's offset, draws a vertical line per
 * column for both waves and advances the offsets at their own speeds. onSizeChanged and drawWave
 * are synchronized on the view, so the thread never draws while the arrays are being rebuilt.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.ohzb.util.DensityUtils;

/**
 * 水波动画效果
 * 
 */
public class WaterWaveView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder; // 用于绘图的SurfaceHolder
	private Paint wavePaint, clearPaint;
	private Thread drawThread; // 绘图线程
	/**
	 * Cleared by surfaceDestroyed; the render loop checks it before each frame.
	 */
	private boolean running = true; // 控制绘图线程的标志位
	/**
	 * Kept in [0, waveWidth) by the reset in drawWave, as long as the speeds are not negative;
	 * updateWavePoints relies on this for its copy start and length.
	 */
	private int offsetX1, offsetX2;// 波纹的横向偏移量
	private float[] baseY, wavePoints1, wavePoints2, edgeX; // 波纹的纵坐标值数组
	private int offsetY; // 波纹的基准线高度
	private float angularSpeed; // 角速度
	private int left, right, waveWidth; // 波纹左右边界
	private int speedOne, speedTwo; // 波纹前进速度(px/帧)
	private DrawFilter drawFilter;

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WaterWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Default speeds in pixels per frame, so the first wave moves twice as fast as the second.
		speedOne = DensityUtils.dp2px(context, 4.0F);
		speedTwo = DensityUtils.dp2px(context, 2.0F);
		wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setColor(Color.GREEN);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		clearPaint = new Paint();
		clearPaint.setColor(Color.TRANSPARENT);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Puts the surface above the window and, together with the translucent format, lets
		// cleared pixels show what lies behind.
		setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * 设置波浪色（可叠加）
	 * 
	 * @param color
	 *            相同半透明色峰前后叠加才有效果
	 */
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
	protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int width = getWidth();
		int r = width / 2;
		// The baseline is reset to half the height here, replacing any setOffsetY value;
		// computeBounds needs it set first.
		offsetY = getHeight() / 2;
		computeBounds();
		// One full sine period spans the view width; for width 200 the step is 2π/200 per column.
		angularSpeed = (float) (2 * Math.PI / width); // 求得角速度
		baseY = new float[waveWidth];
		edgeX = new float[waveWidth];
		for (int i = 0; i < baseY.length; i++) {
			// Amplitude is 10 px around offsetY; for example, width 200 and height 200 give
			// baseY[0] = 100 and baseY[50] = 110.
			baseY[i] = (float) (10 * Math.sin(angularSpeed * i) + offsetY);
			// sqrt(i*(width-i)) is the semicircle height over a diameter of width; at width 200, i
			// = 0 gives 100 and i = 100 gives 200.
			edgeX[i] = (float) Math.sqrt(i * (width - i)) + r; // 求出以圆心为原点的半圆x坐标值，+
																// r则是把坐标值的原点移到圆点。
		}
		wavePoints1 = new float[baseY.length];
		wavePoints2 = new float[baseY.length];
		offsetX1 = 0;
		offsetX2 = 0;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new RenderThread();
		running = true;
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * 计算波纹左右边界
	 */
	private void computeBounds() {
		int r = getWidth() / 2;
		// Finds the chord where a horizontal line offsetY from the top meets the circle of radius
		// r. For example, width 200 and height 100 give r 100, asin(0.5) and cos about 0.866, so
		// left is 13, right is 186 and waveWidth is 173.
		double a = Math.asin((r - offsetY) / (double) r);
		left = (int) (r - r * Math.cos(a));
		right = (int) (r + r * Math.cos(a));
		waveWidth = right - left;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The render thread stops after its current frame, and surfaceCreated starts a new one.
		running = false;
	}

	public void setOffsetY(int offsetY) {
		// Only stores the value; nothing is recomputed from it until the next onSizeChanged, which
		// overwrites it.
		this.offsetY = offsetY;
	}

	private class RenderThread extends Thread {
		@Override
		public void run() {
			while (running) {
				// currentThreadTimeMillis counts this thread's CPU time, so the sleep subtracts
				// only the CPU time spent drawing.
				long startTime = SystemClock.currentThreadTimeMillis();

				// lockCanvas can return null while no surface is available; the frame is then
				// skipped but the loop still sleeps.
				Canvas canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					drawWave(canvas);
					surfaceHolder.unlockCanvasAndPost(canvas);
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

	/**
	 * 画出波形
	 * 
	 * @param canvas
	 */
	private synchronized void drawWave(Canvas canvas) {
		clearCanvas(canvas);
		canvas.setDrawFilter(drawFilter);// 消除锯齿
		updateWavePoints();// 更新波纹
		int width = getWidth();
		int height = getHeight();
		// 画波浪
		for (int i = 0, x = left; x < right; i++, x++) {
			// Column x = left + i gets a line from height minus the shifted sine value to
			// edgeX[i]; both waves use one paint, so a translucent color stacks where they
			// overlap.
			canvas.drawLine(x, height - wavePoints1[i], x, edgeX[i], wavePaint);
			canvas.drawLine(x, height - wavePoints2[i], x, edgeX[i], wavePaint);
		}
		// 移动水平位置
		offsetX1 += speedOne;
		offsetX2 += speedTwo;
		// Wraps each offset to 0 once it reaches waveWidth; for example, with waveWidth 173 and
		// speed 8, 168 becomes 176 and is reset to 0.
		if (offsetX1 >= waveWidth) {
			offsetX1 = 0;
		}
		if (offsetX2 >= waveWidth) {
			offsetX2 = 0;
		}
	}

	/**
	 * 根据波纹横向偏移量更新波纹坐标值
	 */
	private void updateWavePoints() {

		// 计算每一个波纹x对应的波纹值y
		int leftWidth = baseY.length - offsetX1;
		// Rotates the table left by the offset: with length 200 and offset 4, wavePoints1[0..195]
		// = baseY[4..199] and wavePoints1[196..199] = baseY[0..3].
		System.arraycopy(baseY, offsetX1, wavePoints1, 0, leftWidth);
		System.arraycopy(baseY, 0, wavePoints1, leftWidth, offsetX1);
		leftWidth = baseY.length - offsetX2;
		System.arraycopy(baseY, offsetX2, wavePoints2, 0, leftWidth);
		System.arraycopy(baseY, 0, wavePoints2, leftWidth, offsetX2);

	}

	/**
	 * 清除画布残影
	 * 
	 * @param canvas
	 */
	private void clearCanvas(Canvas canvas) {
		// The CLEAR transfer mode erases the previous frame to transparent pixels instead of
		// painting over it.
		canvas.drawPaint(clearPaint);
	}

}
