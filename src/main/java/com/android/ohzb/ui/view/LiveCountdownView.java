/*
 * Shows a large white countdown of 3, 2, 1 before a live broadcast starts. Each step is one
 * animator set: a fade from 0.2 to full alpha and a scale from 2x to 1x run together for 700ms,
 * then a 300ms hold. This view listens to each set; it decrements and shows the count when a set
 * starts and starts a new set when one ends. Once the count reaches zero it hides itself and
 * notifies the finish listener. Calling startCountdown again while a chain is running starts a
 * second chain that shares remainingCount.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 直播间倒计时
 * component: 显示直播准备开始时的倒计时<br>
 */
public class LiveCountdownView extends LinearLayout implements Animator.AnimatorListener {

    private Context context;

    private YzTextView countdownText;

    /**
     * The number shown at the next step's start; it is post-decremented, so the screen shows 3
     * while the field becomes 2.
     */
    private int remainingCount = 3;

    private OnCountdownFinishListener finishListener;


    public LiveCountdownView(Context context) {
        super(context);
        this.context = context;
        this.setupView();
    }

    public LiveCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setupView();
    }

    private void setupView() {
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setGravity(Gravity.CENTER);
        initCountdownText();
    }

    private void initCountdownText() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        countdownText = new YzTextView(context);
        countdownText.setLayoutParams(layoutParams);
        // The 100px bottom padding lifts the text above the vertical centre that setGravity gives
        // it.
        countdownText.setPadding(0, 0, 0, 100);
        countdownText.setTextSize(120);
        countdownText.setBackgroundColor(getResources().getColor(R.color.transparent));
        countdownText.setFont(Typeface.BOLD);
        countdownText.setTextColor(Color.WHITE);
        addView(countdownText);
    }

    /**
     * Each call builds a fresh set and attaches this view as its listener, so each step fires
     * onAnimationStart and onAnimationEnd once.
     */
    public void startCountdown() {
        AnimatorSet beginSet = this.createStepSequence(countdownText);
        beginSet.addListener(this);
        beginSet.start();
    }

    private ObjectAnimator createScaleXAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 2, 1);
        scaleX.setDuration(700);
        return scaleX;
    }

    private ObjectAnimator createScaleYAnimator(View view) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 2, 1);
        scaleY.setDuration(700);
        return scaleY;
    }

    private ObjectAnimator createHoldAnimator(View view) {
        // Animating scaleX from 1 to 1 changes nothing visible; it only adds a 300ms pause after
        // the pulse, making each step last one second.
        ObjectAnimator holdSeq = ObjectAnimator.ofFloat(view, "scaleX", 1, 1);
        holdSeq.setDuration(300);
        return holdSeq;
    }

    private ObjectAnimator createFadeAnimator(View view) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1);
        fadeIn.setDuration(700);
        return fadeIn;
    }

    private AnimatorSet createPulseSet(View view) {
        AnimatorSet pulseSet = new AnimatorSet();
        pulseSet.playTogether(this.createFadeAnimator(view), this.createScaleXAnimator(view), this.createScaleYAnimator(view));
        return pulseSet;
    }

    private AnimatorSet createStepSequence(View view) {
        AnimatorSet stepSeq = new AnimatorSet();
        // The pulse and the hold run one after another, and the set ends only after the hold.
        stepSeq.playSequentially(this.createPulseSet(view), this.createHoldAnimator(view));
        return stepSeq;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Over three steps this shows 3, 2, then 1, leaving remainingCount at 2, 1, then 0.
        countdownText.setText(remainingCount-- + "");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After the step showing 1 the count is 0, so the chain stops after about three seconds.
        if (remainingCount > 0) {
            this.startCountdown();
        } else {
            // The view is hidden before the callback runs, so the listener sees it as already
            // GONE.
            setVisibility(GONE);
            if (finishListener != null) {
                finishListener.onCountdownFinish();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void setCountdownFinishListener(OnCountdownFinishListener listener) {
        this.finishListener = listener;
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }
}
