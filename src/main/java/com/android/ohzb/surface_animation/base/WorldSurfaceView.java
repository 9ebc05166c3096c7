/*
 * Transparent surface whose render thread draws a scene at a fixed frame rate. Each frame clears
 * an offscreen bitmap, advances the animation set, draws the sprite list, the optional glow
 * decorator and any generated particles, then copies the result to the surface shifted by offsetY.
 * The thread starts when the surface is created and waits on lock until resume sets paused. pause
 * and stop empty the scene, and surfaceDestroyed ends the loop. The offscreen bitmap is guarded by
 * the same lock.
 */
package com.android.ohzb.surface_animation.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.AnimationSet;
import com.android.ohzb.surface_animation.util.BitmapCache;
import com.android.ohzb.surface_animation.util.Logger;
import com.android.ohzb.surface_animation.util.ScreenUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorldSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public List<Sprite> sprites;
	private boolean running;
	private boolean surfaceReady;
	private RenderThread renderThread;
	private Object lock = new Object();
	private boolean paused;
	private SurfaceHolder holder;
	private static int fps = 24;
	private static int spf;
	private Xfermode clearMode;
	private GlowEffect shaderDecorator;
	/**
	 * Application context kept statically for BitmapLoader and DimenUtils; each constructed view
	 * overwrites it.
	 */
	private static Context appContext;
	private AnimationSet animationManager = new AnimationSet();
	private int canvasWidth;
	private int canvasHeight;
	private int statusBarHeight;
	private Canvas canvas;
	private Matrix matrix;
	private Bitmap canvasBitmap;
	private ParticleGenerator particleGenerator;
	private int offsetY;

	public WorldSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public WorldSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WorldSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public static Context getSurfaceContext(){
		return appContext;
	}

	private void init(Context context) {
		appContext = context.getApplicationContext();
		// Milliseconds per frame, truncated: 1/24 s gives 41 ms.
		spf = (int) ((1f / fps) * 1000);
		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		// Copy-on-write lets the render thread iterate while other threads add or remove sprites.
		sprites = new CopyOnWriteArrayList<Sprite>();
		clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		statusBarHeight = ScreenUtils.getStatusBarHeight(context);
		matrix = new Matrix();
		// The cast needs an Activity context; the size comes from ScreenUtils' cached content-view
		// size.
		canvasWidth = ScreenUtils.getScreenWidth((Activity) context);
		canvasHeight = ScreenUtils.getScreenHeight((Activity) context);
		canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(canvasBitmap);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.logDebug("WorldSurfaceView onConfigurationChanged");
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		synchronized (lock) {
			// Recreates the bitmap freed by onDetachedFromWindow, under the lock the render thread
			// draws with.
			if (canvasBitmap != null && canvasBitmap.isRecycled()) {
				canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
						Bitmap.Config.ARGB_8888);
				canvas = new Canvas(canvasBitmap);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the offscreen bitmap. The render thread draws under the same lock and skips a
		// recycled bitmap; it is recreated when the view is attached again.
		synchronized (lock) {
			if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
				canvasBitmap.recycle();
			}
		}
	}

	public void setSurfaceAnimation(Animation2 animation) {
		// Replaces any queued animations; locking the set keeps the render thread from updating it
		// mid-change.
		synchronized (animationManager) {
			animationManager.clear();
			if (animation != null) {
				animationManager.addSequential(animation);
			}
		}
	}

	public void addAnimations(Animation2... anims) {
		if (anims != null) {
			animationManager.addSequential(anims);
		}
	}

	public void resume() {
		// Setting paused lets the render thread leave its wait loop, and a running thread is
		// woken. Otherwise a new one starts; before the surface exists only the flag is recorded.
		paused = true;
		if (surfaceReady) {
			if (running) {
				synchronized (lock) {
					lock.notify();
				}
			} else {
				startRenderThread();
			}
		}
	}

	public void setParticalesGenerator(ParticleGenerator particleGenerator) {
		this.particleGenerator = particleGenerator;
	}

	public void pause() {
		// Clearing running makes both render loops exit at their next check.
		running = false;
		stop();
	}

	public void stop() {
		// Resets the flag so a later thread waits for resume again, then empties the generator,
		// animations and sprites.
		paused = false;
		if (particleGenerator != null) {
			setParticalesGenerator(null);
		}
		synchronized (animationManager) {
			animationManager.clear();
		}
		sprites.clear();
	}

	private void startRenderThread() {
		running = true;
		renderThread = new RenderThread();
		renderThread.setPriority(Thread.MAX_PRIORITY);
		renderThread.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The new thread parks in its wait loop unless paused is already set; the notify wakes a
		// thread that is already waiting.
		surfaceReady = true;
		startRenderThread();
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Rect frame = holder.getSurfaceFrame();
		Logger.logDebug("surfaceframe rect-->>" + frame);
		// Shift used when copying the offscreen bitmap, e.g. a 1920 px surface over a 1860 px
		// canvas gives 60.
		offsetY = frame.height() - canvasHeight;
		Logger.logDebug("offsetY-->>" + offsetY);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends both loops and interrupts any sleep or wait, then drops every cached bitmap.
		running = false;
		surfaceReady = false;
		if (renderThread != null) {
			renderThread.interrupt();
			renderThread = null;
		}
		BitmapCache.getInstance().evictAll();
	}

	public void setSprites(List<Sprite> newSprites) {
		sprites.clear();
		sprites.addAll(newSprites);
	}
	
	public void addSprites(Sprite... newSprites) {
		Collections.addAll(sprites, newSprites);
	}
	
	public void removeSprites(Sprite... removeSprites) {
		for (Sprite sprite : removeSprites) {
			sprites.remove(sprite);
		}
	}
	
	private class RenderThread extends Thread {
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public RenderThread() {
			paint.setColor(Color.RED);
		}

		@Override
		public void run() {
			// wait until resume() has been called
			while (running) {
				synchronized (lock) {
					if (paused) {
						break;
					}
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			while (running) {
				// lockCanvas can return null; the frame is then skipped but the pacing sleep still
				// runs.
				Canvas canvas = holder.lockCanvas();
				long start = SystemClock.currentThreadTimeMillis();
				if (canvas != null) {
					try {
						synchronized (lock) {
						if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
							// CLEAR wipes both the surface and the offscreen bitmap to
							// transparent, and the previous xfermode is put back so sprites draw
							// normally.
							Xfermode xfermode = paint.getXfermode();
							paint.setXfermode(clearMode);
							canvas.drawPaint(paint);
							WorldSurfaceView.this.canvas.drawPaint(paint);
							paint.setXfermode(xfermode);
							synchronized (animationManager) {
								if (!animationManager.isFinished()) {
									animationManager.update();
								}
							}
							// All sprites share this paint and matrix, and each bitmap draw resets
							// the matrix and sets its own alpha.
							for (Sprite sprite : sprites) {
								sprite.draw(WorldSurfaceView.this.canvas,
										matrix, paint);
							}
							if (shaderDecorator != null) {
								matrix.reset();
								shaderDecorator.apply(
										WorldSurfaceView.this.canvas, paint,
										canvasBitmap, matrix);
							}
							// Read once into a local so a concurrent setParticalesGenerator(null)
							// cannot null it between the check and the call.
							ParticleGenerator generator = particleGenerator;
							if (generator != null) {
								List<Sprite> particles = generator
										.generate();
								for (Sprite sprite : particles) {
									sprite.draw(WorldSurfaceView.this.canvas,
											matrix, paint);
								}
							}
							canvas.save();
							canvas.translate(0, offsetY);
							canvas.drawBitmap(canvasBitmap, 0, 0, null);
							canvas.restore();
						}
						}
					} finally {
						try {
							// Posting in finally releases the surface even if drawing throws; a
							// failed post is only logged.
							holder.unlockCanvasAndPost(canvas);
						} catch (Exception e) {
							Logger.logDebug(e.toString());
						}
					}
				}
				long end = SystemClock.currentThreadTimeMillis();
				// Sleeps off the rest of the frame budget, e.g. 15 ms of work against 41 ms sleeps
				// 26 ms, and slower frames run back to back. Both readings are thread CPU time,
				// not wall time.
				if (end - start < spf) {
					try {
						Thread.sleep(spf - (end - start));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static int getFps() {
		return fps;
	}

	public static int getSpf() {
		return spf;
	}

	public void setShaderDecorator(GlowEffect shaderDecorator) {
		this.shaderDecorator = shaderDecorator;
	}
}
