/*
 * Shows gift events one at a time in a single GiftPopupView. showPopup posts the display of the
 * inherited currentPopup to a main-looper handler and then holds its calling thread for 400 ms. On
 * the main thread, a single gift first scales in and then plays its combo count, while any other
 * count goes straight to the combo. A hide is scheduled 2 s after the combo starts. When the combo
 * animation ends, currentPopup is cleared unless a newer showPopup has set pending, and one thread
 * waiting on the manager's lock is woken.
 */
package com.android.ohzb.ui.view.giftanimation.giftpopup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.ui.view.giftanimation.GiftPopupQueue;
import com.android.ohzb.util.AnimatorHelper;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 礼物显示队列
 */
public class GiftPopupPresenter extends GiftPopupQueue {

    private GiftPopupManager queue2;
    private GiftPopupView popupView;
    private HideHandler hideHandler;
    /**
     * Set by showPopup and cleared once a bean is actually shown. While it is true, a finishing
     * combo leaves currentPopup in place.
     */
    private boolean pending;
    private Object lock = new Object();

    public GiftPopupPresenter(GiftPopupManager queue2, GiftPopupView popupView) {
        this.queue2 = queue2;
        this.popupView = popupView;
        hideHandler = new HideHandler(Looper.getMainLooper());
    }

    @Override
    public synchronized void stopQueue() {
        super.stopQueue();
        // Drops every pending show runnable and hide message on the handler, so nothing redraws
        // the popup after stopping.
        hideHandler.removeCallbacksAndMessages(null);
        popupView.setVisibility(View.GONE);
    }

    @Override
    protected void showPopup(GiftBean giftBean) throws InterruptedException {
        pending = true;
        if (currentPopup != null) {
            hideHandler.post(new Runnable() {
                @Override
                public void run() {
                    // isCurrentKey is checked when the runnable runs on the main thread, not when
                    // it was posted.
                    if (!isCurrentKey()) {
                        return;
                    }

                    showCurrentBean();
                }
            });
        }
        // The wait happens even when nothing was posted, and an interrupt ends it with
        // InterruptedException thrown to the caller. If this runs on the main thread, the posted
        // runnable cannot run until the sleep ends.
        Thread.sleep(400);

    }

    private void showCurrentBean() {
        synchronized (lock) {
            pending = false;
            // cancelHide removes all of the handler's callbacks and messages, which drops a
            // pending hide as well as any show runnables that have not yet run.
            hideHandler.cancelHide();
            if (currentPopup != null) {
                GiftBean b = currentPopup;

                popupView.setVisibility(View.VISIBLE);
                // hidePopup leaves the view slid one screen width right and at alpha 0, so both
                // are reset before it is shown again.
                ViewCompat.setTranslationX(popupView, 0);
                ViewCompat.setAlpha(popupView, 1);

                // A count of 1 gets the scale-in first and reveals the inner parts only when that
                // ends. Any other count reveals them at once and just updates the combo number.
                if (b.count == 1) {
                    bindBean(b);
                    playShowAnimation(new ShowListener(b));
                } else {
                    popupView.setVisible(true);
                    bindBean(b);
                    playCombo(b);
                }
            }
        }
    }

    private Animator hideAnimator;
    private Animator showAnimator;

    private class ShowListener extends AnimatorListenerAdapter {

        private GiftBean curBean;

        public ShowListener(GiftBean curBean) {
            this.curBean = curBean;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (popupView != null) {
                popupView.setVisible(true);
                playCombo(curBean);
            }
        }
    }

    private void hidePopup() {
        // The popup slides from its place to one screen width right while fading out, both over
        // 700 ms with a linear interpolator.
        Animator hideTransX = AnimatorHelper.createTranslationXAnimator(popupView, 0, ScreenUtils.getScreenWidth(YzApplication.appContext));
        Animator hideAlpha = AnimatorHelper.createAlphaAnimator(popupView, 1, 0);

        hideAnimator = AnimatorHelper.playTogether(700, new LinearInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (popupView != null) {
                    // Both the view and its inner parts are hidden, and showCurrentBean and
                    // playCombo turn them back on.
                    popupView.setVisibility(View.GONE);
                    popupView.setVisible(false);
                }
            }
        }, hideTransX, hideAlpha);
    }

    private void playShowAnimation(Animator.AnimatorListener listener) {
        if (showAnimator == null) {
            // showAnimator is built once and reused, and every call replaces its listener with
            // the one passed in.
            ViewCompat.setPivotX(popupView.getContentRootView(), YzApplication.appContext.getResources().getDimension(R.dimen.gift_pop_heigt_half));

            // This animates scaleX from 0 to 1, over 200 ms with accelerate-decelerate easing.
            Animator translationAnimator = ObjectAnimator.ofFloat(popupView.getContentRootView(), "scaleX", 0, 1);
            AnimatorSet translation = new AnimatorSet();
            AnimatorSet set = new AnimatorSet();

            translation.playTogether(translationAnimator);

            translation.setDuration(200);
            translation.setInterpolator(new AccelerateDecelerateInterpolator());
            set.play(translation);
            set.setTarget(popupView.getContentRootView());

            showAnimator = set;
        }

        showAnimator.removeAllListeners();
        showAnimator.addListener(listener);
        showAnimator.start();
    }

    private void bindBean(GiftBean b) {
        popupView.setFromText(b.fromName, b.rarity);
        popupView.setGiftName(b.giftName);
        popupView.setGiftUrl(b.giftUrl);
        popupView.setHeadUrl(b.headUrl);
        popupView.setNewer(b.isNewer());
    }

    private void playCombo(GiftBean curPendingBean) {
        if (curPendingBean != null && popupView != null) {
            popupView.playCombo(curPendingBean.count, curPendingBean.animLevel, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    synchronized (GiftPopupPresenter.this) {
                        // pending means another showPopup has run since this bean was shown, so
                        // currentPopup is kept.
                        if (!pending) {
                            currentPopup = null;
                        }
                    }

                    synchronized (queue2.lock) {
                        // notify wakes at most one thread waiting on the manager's lock.
                        queue2.lock.notify();
                    }
                }
            });
            // The hide is timed from when the combo starts, not from when it ends. A later
            // showCurrentBean cancels it.
            hideHandler.scheduleHide(2000);
        } else {
            LogUtils.logInfo("giftPopupView == null || giftBean == null");
        }
    }

    @Override
    public void reset() {
        super.reset();
        // As in stopQueue, pending shows and hides are dropped before the view is hidden.
        hideHandler.removeCallbacksAndMessages(null);
        popupView.setVisibility(View.GONE);
    }

    private class HideHandler extends Handler {

        public HideHandler(Looper looper) {
            super(looper);
        }

        public void scheduleHide(int delay) {
            // handleMessage hides the popup for any message, whatever its what value.
            sendEmptyMessageDelayed(291, delay);
        }

        public void cancelHide() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            if (popupView != null) {
                hidePopup();
            }
        }
    }
}
