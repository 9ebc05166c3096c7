/*
 * Shows chat messages as scrolling text across four fixed TextView lanes inflated from a layout.
 * addMessage picks a lane, writes the message into it and slides it from the right edge of this
 * view to past the left edge over 9.5 seconds. startTimes holds the lanes still moving, removed
 * when their animation ends, and animators holds each lane's latest animator; reset, which also
 * runs on detach, clears both. Children never get touches, because onInterceptTouchEvent takes all
 * of them and onTouchEvent then declines them.
 */
package com.android.ohzb.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class YzBarrageView extends FrameLayout {

	private TextView firstBarrageView;
	private TextView secondBarrageView;
	private TextView thirdBarrageView;
	private TextView fourthBarrageView;
	private ScrollView scrollView;

	/**
	 * Lane to the start time in milliseconds; a lane that is a key here counts as busy.
	 */
	private Map<TextView, Long> startTimes = new HashMap();
	private Map<TextView, Animator> animators = new HashMap();

	public YzBarrageView(Context context) {
		super(context);
		initView();
	}

	public YzBarrageView(Context context, AttributeSet atturs) {
		super(context, atturs);
		initView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_barrage, this);
		firstBarrageView = (TextView) findViewById(R.id.tv_barrage1);
		// Assumes the scroll view is the first child added by the inflated layout.
		scrollView = (ScrollView) getChildAt(0);
		firstBarrageView.setTag("tv_barrage1");
		secondBarrageView = (TextView) findViewById(R.id.tv_barrage2);
		secondBarrageView.setTag("tv_barrage2");
		thirdBarrageView = (TextView) findViewById(R.id.tv_barrage3);
		thirdBarrageView.setTag("tv_barrage3");
		fourthBarrageView = (TextView) findViewById(R.id.tv_barrage4);
		fourthBarrageView.setTag("tv_barrage4");
		// One-shot: on the first pre-draw it unregisters itself and scrolls to the bottom;
		// returning false skips that frame's draw.
		scrollView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						scrollView.fullScroll(View.FOCUS_DOWN);
						return false;
					}
				});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startScroll(final TextView textView) {
		// Cancelling a lane's old animator runs its end callback, which removes the lane from
		// startTimes; the new start time is put back below, after that.
		final Animator animator = animators.get(textView);
		if (animator != null) {
			animator.cancel();
			animator.removeAllListeners();
		}
		Paint p = textView.getPaint();
		Rect rect = new Rect();
		p.getTextBounds(textView.getText().toString(), 0,
				textView.getText().length(), rect);
		// Travel distance is the text width plus 80 dp, so the text fully leaves the left edge.
		// For example, 200 px of text on a density-3 screen ends at -(200+240) = -440 px.
		int width = rect.width() + DensityUtils.dip2px(textView.getContext(), 80);
		final ObjectAnimator temp = ObjectAnimator.ofFloat(textView,
				"translationX", YzBarrageView.this.getWidth(), -width);
		animators.put(textView, temp);
		temp.setDuration(9500);
		long start = System.currentTimeMillis();
		startTimes.put(textView, start);
		temp.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Marks the lane idle so getEmptyTextView can pick it again.
				animation.removeListener(this);
				startTimes.remove(textView);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		temp.start();
	}

	public void addMessage(TextRoomMessage message) {
		TextView temp = getEmptyTextView();
		// The lane and its parent are made visible before the text is set and the slide starts.
		temp.setVisibility(View.VISIBLE);
		setParentVisibility(View.VISIBLE, temp);
		message.setChatText(temp, null);
		startScroll(temp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	private void setParentVisibility(int visibility, View textView) {
		((ViewGroup) textView.getParent()).setVisibility(visibility);
		LogUtils.logError(textView.getTag() + "  " + visibility);
	}

	// picks the first idle view, or the one scrolling the longest
	private TextView getEmptyTextView() {
		TextView temp = null;
		if (!this.isBusy(firstBarrageView)) {
			temp = firstBarrageView;
		} else if (!this.isBusy(secondBarrageView)) {
			temp = secondBarrageView;
		} else if (!this.isBusy(thirdBarrageView)) {
			temp = thirdBarrageView;
		} else if (!this.isBusy(fourthBarrageView)) {
			temp = fourthBarrageView;
		} else {
			// With all four lanes busy, the smallest start time wins, and that lane's running
			// message is cut off by the restart. Equal times keep the first one met in HashMap
			// order.
			long val = Long.MAX_VALUE;
			for (TextView textView : startTimes.keySet()) {
				long start = startTimes.get(textView);
				if (val > start) {
					val = start;
					temp = textView;
				}
			}
			LogUtils.logError("都不是空的，获取最老的：" + val + "   " + temp);
		}
		return temp;
	}

	/**
	 * A key scan that compares views by identity, the same result as containsKey on this map.
	 */
	private boolean isBusy(TextView textView1) {
		LogUtils.logError("rongqiSize:" + startTimes.size());
		for (Iterator<TextView> iterator = startTimes.keySet().iterator(); iterator
				.hasNext(); ) {
			TextView textView = iterator.next();
			if (textView == textView1) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.reset();
	}

	/**
	 * startTimes is cleared first, so end callbacks fired by cancel find nothing to remove.
	 * INVISIBLE rather than GONE keeps the lanes' layout space.
	 */
	public void reset() {
		startTimes.clear();
		if (!animators.isEmpty()) {
			for (Iterator<Animator> iterator = animators.values().iterator(); iterator.hasNext(); ) {
				Animator animator = iterator.next();
				animator.cancel();
			}
			animators.clear();
		}
		setParentVisibility(View.INVISIBLE, firstBarrageView);
		setParentVisibility(View.INVISIBLE, secondBarrageView);
		setParentVisibility(View.INVISIBLE, thirdBarrageView);
		setParentVisibility(View.INVISIBLE, fourthBarrageView);
		firstBarrageView.setVisibility(View.INVISIBLE);
		secondBarrageView.setVisibility(View.INVISIBLE);
		thirdBarrageView.setVisibility(View.INVISIBLE);
		fourthBarrageView.setVisibility(View.INVISIBLE);
	}
}
