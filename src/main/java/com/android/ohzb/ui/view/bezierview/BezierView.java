/*
 * Floats images up from a start point along random cubic Bezier curves. Construction fills an
 * ImagePool with 30 hidden, randomly sized child ImageViews. After start, a background thread
 * takes each queued id, acquires a free view and posts a DrawRunnable to the UI thread. The
 * runnable starts an animator set that grows the view in while it flies; when the set ends, the
 * view is hidden and returned to the pool.
 */
package com.android.ohzb.ui.view.bezierview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class BezierView extends RelativeLayout {
	private boolean running;
	private int[] startPos = new int[2];
	private Drawable[] drawables , altDrawables;
	private Random random;
	private ImagePool imagePool;
	private RelativeLayout.LayoutParams layoutParams;
	private AnimationThread animThread;
	private int width  , height;

	private long scaleDuration = 500L;
	private long flyDuration = 8 * 1000L;
	Interpolator[] interpolators = new Interpolator[3];

	/**
	 * Ids waiting for an image; only whether an id is 0 matters, because 0 picks altDrawables
	 * instead of drawables.
	 */
	private BlockingQueue<Integer> queue = new LinkedBlockingQueue<Integer>();
	/**
	 * Copy-on-write, so stop can loop over it while end listeners remove entries, without a
	 * ConcurrentModificationException.
	 */
	private List<Animator> animators = new CopyOnWriteArrayList<Animator>();
	public BezierView(Context context) {
		super(context);
		init(context);
	}

	public BezierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		random = new Random();
		altDrawables = new Drawable[7] ;
		drawables = new Drawable[7] ;

		altDrawables[0] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		altDrawables[1] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		altDrawables[2] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		altDrawables[3] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		altDrawables[4] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		altDrawables[5] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		altDrawables[6] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);

		drawables[0] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		drawables[1] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		drawables[2] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		drawables[3] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		drawables[4] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		drawables[5] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		drawables[6] = ContextCompat.getDrawable( context , R.drawable.icon_ya_normal);
		final int capacity = 30;
		imagePool = new ImagePool(context , capacity);
		// The pool starts full and running, so these 30 acquires never block.
		for(int i = 0 ; i < capacity ; i++){
			ImageView imageView = imagePool.acquire();
			int index = random.nextInt(altDrawables.length - 1);
			Drawable drawable = altDrawables[index] ;
			int rawWidth = drawable.getIntrinsicWidth();
			int rawHeight = drawable.getIntrinsicHeight();
			// Scale falls in [0.6, 1.0); a 40-pixel drawable at scale 0.75 gets a 30-pixel view.
			float scale = (random.nextFloat() * 0.4f) + 0.6f;
			int calWidth = (int)(rawWidth * scale);
			int calHeight = (int)(rawHeight * scale);
			layoutParams = new RelativeLayout.LayoutParams(calWidth , calHeight);
			layoutParams.leftMargin = this.startPos[0] - calWidth/2;
			layoutParams.bottomMargin = height - this.startPos[1] ;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageView.setLayoutParams(layoutParams);
			imageView.setVisibility(View.GONE);
			this.addView(imageView);
		}
		// Hands every child back to the pool, which was emptied above, so no release waits on the
		// capacity check.
		for(int i = 0 ; i < capacity ; i++){
			imagePool.release((ImageView) this.getChildAt(i));
		}
	}

	/**
	 * Stored by reference and read each time a path is built, so later changes to the array move
	 * the launch point of new images.
	 */
	public void setStartPos(int[] startPos){
		this.startPos = startPos;
	}

	/**
	 * A thread starts only once, so stop drops it and the next start makes a new one.
	 */
	public synchronized void start(){

		if(animThread == null){
			animThread = new AnimationThread();
		}

		running = true;
		// Reopens the pool after an earlier stop; without it, acquire would return null at once
		// and the thread would exit.
		imagePool.start();

		// Precondition: stop must come between two start calls, because a Thread object can be
		// started only once.
		animThread.start();
	}

	public synchronized void stop(){
		running = false;
		// Wakes a thread blocked in acquire so that it gets null; the interrupt wakes one blocked
		// in queue.take.
		imagePool.stop();
		if(animThread != null){
			animThread.interrupt();
			animThread = null;
		}
		for(Animator a : animators){
			a.cancel();
		}
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These sizes bound the random end and control points; nextInt needs a positive bound, so
		// the view must have a nonzero measured width before images fly.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	private AnimatorSet createAnimatorSet(final ImageView imageView){

		AnimatorSet scaleAnimatorSet = new AnimatorSet();
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", new float[] { 0.0f, 1.0f });
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", new float[] { 0.0f, 1.0f });
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "alpha", new float[] { 0.0f, 1.0f });
		AnimatorSet temp1 = new AnimatorSet();
		temp1.setDuration(scaleDuration);
		temp1.playTogether(new Animator[] { alphaAnimator, scaleXAnimator, scaleYAnimator });

		// The short grow-in and the eight-second flight run together, so the set ends when the
		// flight ends.
		scaleAnimatorSet.playTogether(new Animator[]{temp1 , createPathAnimator(imageView)});
		scaleAnimatorSet.setTarget(imageView);

        animators.add(scaleAnimatorSet);

		scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Hiding, unregistering and releasing the view here lets the worker thread acquire
				// it for a later id.
				imageView.setVisibility(View.GONE);
				animators.remove(animation);
				imagePool.release(imageView);
			}

		});
		return scaleAnimatorSet;
	}


    public void enqueue(int uid){
        try {
			// Caps the backlog: an id is dropped silently when 501 or more are already waiting,
			// and the unbounded queue means put does not block.
			if( queue.size() <= 500 ){
	            queue.put(uid);
			}
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	private ValueAnimator createPathAnimator(final ImageView imageView) {
		// Subtracting half the view size makes the curve drive the view's top-left corner while
		// the view's centre starts at startPos.
		PointF start 					= new PointF(startPos[0] - imageView.getLayoutParams().width /2 , startPos[1] - imageView.getLayoutParams().height /2);
		PointF control1 				= createControlPoint(1 , imageView);
		PointF control2 				= createControlPoint(2 , imageView);
		PointF end	 					= new PointF(random.nextInt(width), 0);
		ValueAnimator valueAnimator 	= ValueAnimator.ofObject( new BezierEvaluator( control1, control2) , 
															new BezierPoint(start) , new BezierPoint(end));

		valueAnimator.setDuration(flyDuration);
		valueAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				BezierPoint point = (BezierPoint) animation.getAnimatedValue();
				ViewCompat.setX( imageView, point.getX() );
				ViewCompat.setY(imageView, point.getY());
				// Opacity falls as the flight goes on: at t = 0.25 the view is 0.75 opaque, and at
				// the end it is fully transparent.
				ViewCompat.setAlpha( imageView, 1 - point.getAlpha() );
			}

		});
		return valueAnimator;
	}


	/**
	 * Tag 1 gives a y in the top half, since a y1 above 0.5 is halved (0.8 becomes 0.4). Tag 2
	 * doubles a y2 below 0.5 (0.3 becomes 0.6) and scales it by the height minus the image height,
	 * so an image placed there still fits. Any other tag leaves y at 0.
	 */
	private PointF createControlPoint(int tag , ImageView imageView) {
		PointF pointF = new PointF();
		pointF.x = random.nextInt( width );
		float y1 = random.nextFloat();
		float y2 = random.nextFloat();
		if(y1 > 0.5){
			y1 = y1/2 ;
		}
		if(y2 < 0.5){
			y2 = (float)(y2/0.5) ;
		}
		if(tag==1){
			pointF.y = height * y1 ;
		}else if(tag==2){
			pointF.y = y2 * (height - imageView.getLayoutParams().height) ;
		}
		return pointF;
	}

	private class DrawRunnable implements Runnable{
		private Drawable drawable;
		private ImageView imageView;
		public DrawRunnable(Drawable drawable  , ImageView imageView){
			this.drawable = drawable;
			this.imageView = imageView;
		}
		

		@Override
		public void run() {
			// Checked again on the UI thread, because stop may run between posting this runnable
			// and running it.
			if(running){
				imageView.setImageDrawable(drawable);
				imageView.setVisibility(View.VISIBLE);
				AnimatorSet animatorSet = createAnimatorSet(imageView);
				animatorSet.setInterpolator( interpolators[random.nextInt(interpolators.length - 1)] );
				animatorSet.start();
			}
		}
		
	}
	
	
	// Takes queued entries and starts a flying image for each until stopped or the pool is closed
	private class AnimationThread extends Thread{
		@Override
		public void run() {
			while(running){
				try {
					// Blocks until enqueue adds an id; an interrupt from stop lands here and ends
					// the thread.
					int uid = queue.take();
					ImageView imageView = imagePool.acquire();
					if(imageView != null){
						Drawable drawable;
						if(uid == 0){
							int index =  random.nextInt(altDrawables.length -1);
							drawable = altDrawables[index];
						}else{
							int index =  random.nextInt(drawables.length -1);
							drawable = drawables[index];
						}
						((Activity)getContext()).runOnUiThread( new DrawRunnable( drawable , imageView));
					}else{
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
	
	
	
}
