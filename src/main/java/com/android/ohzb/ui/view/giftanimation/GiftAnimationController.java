/*
 * Plays full-screen gift effects one at a time from a queue filtered by priority, with a user bar
 * that scales in before an effect and out after it. Gifts enter through enqueue on the caller's
 * thread, and the inherited consumer thread hands each one to showPopup. showPopup posts the setup
 * to the UI thread and, for animated gift ids, waits on a monitor. That wait ends when onEnd
 * continues a combo, when HideListener finishes the hide animation, when the key no longer matches
 * on the UI thread, or on reset. The priority field limits which gift levels enqueue accepts until
 * the queue drains or a reset runs.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.surface_animation.base.WorldSurfaceView;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.ui.view.GiftUserBarView;
import com.android.ohzb.ui.view.giftanimation.cheers.GiftAnimationView;
import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftBean;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PopupQueue;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class GiftAnimationController extends GiftPopupQueue implements GiftAnimation.EndCallback {
    private Activity activity;
    protected View view;
    protected WorldSurfaceView surfaceView;
    private GiftUserBarView userBar;
    /**
     * Set on the UI thread when an effect is built; enqueue ends it early for a higher-priority
     * gift, and onEnd detaches its callback.
     */
    private GiftAnimation currentAnim;
    /**
     * Latest show animator. It is cancelled when a new effect starts, when the key no longer
     * matches, and on reset; the hide animator is never stored here.
     */
    private Animator animator;
    /**
     * True from the start of the bar's show animation until the hide animation ends; enqueue only
     * updates the bar's count while it is set.
     */
    private boolean animating;
    /**
     * enqueue drops any gift whose level is above this value, so the field starting at
     * Integer.MAX_VALUE lets every level in.
     */
    private int priority = Integer.MAX_VALUE;//值小的拥有高优先级


    private ReentrantLock lock = new ReentrantLock();
    /**
     * Handshake between the consumer thread waiting in showPopup and whichever UI-side step ends
     * the gift; released records a wake-up even if it comes before the wait.
     */
    private Object monitor = new Object();
    private boolean released;

    public GiftAnimationController(Activity activity) {
        super();
        this.activity = activity;
        // Inflating with a non-null parent attaches the layout and returns the parent, so later
        // lookups search from live_root; when the surface view already exists, the existing layout
        // is reused through anim_content.
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.live_root);
        View surfaceView = parent.findViewById(R.id.world_surface_view);
        if (surfaceView == null) {
            //第一次会创建view
            view = LayoutInflater.from(activity).inflate(R.layout.layout_gift_anim, parent);
        } else if (view == null) {
            view = parent.findViewById(R.id.anim_content);
        }
        this.surfaceView = (WorldSurfaceView) view.findViewById(R.id.world_surface_view);
        userBar = (GiftUserBarView) view.findViewById(R.id.user_bar);
        // Replacement rule handed to the queue: true when the new gift has count 1, or when it
        // equals the queued gift and has at least its count; sameGift is plain equality.
        queue.setComparator(new PopupQueue.PopupComparator<GiftBean>(){
            @Override
            public boolean shouldReplace(GiftBean beanOnQueue, GiftBean beanNew) {
                return beanNew.getCount() == 1 ||
                        beanOnQueue.equals(beanNew) && beanOnQueue.getCount() <= beanNew.getCount();
            }

            @Override
            public boolean sameGift(GiftBean o1, GiftBean beanNew) {
                return o1.equals(beanNew);
            }
        });
    }

    @Override
    public void enqueue(final GiftBean popup) throws InterruptedException {
        // Gifts are dropped while the surface has no context.
        if (WorldSurfaceView.getSurfaceContext() == null) {
            return;
        }
        LogUtils.logInfo("礼物入队-->>" + popup.toString());
        int level = popup.getAnimLevel();
        // E.g. priority MAX then a level-3 gift: 3 < MAX, so the queue is reset, priority becomes
        // 3 and the running effect is ended without its callback; another level 3 is then queued,
        // and a level 5 is dropped.
        if (level <= priority) {
            if (level < priority) {
                //优先级高先走
                reset();
                priority = level;
                if (currentAnim != null) {
                    currentAnim.setEndCallback(null);
                    currentAnim.end();
                }
            }
            // A single-count gift clears animating, so the combo branch below never updates the
            // bar for it.
            if (popup.getCount() == 1) {//单机
                animating = false;
            }
            // A higher count of the gift already on the bar updates the shown number at once; the
            // bean is still queued afterwards.
            if (isCountIncreased(popup) && animating) {//连击
                LogUtils.logInfo("gift animation user bar change num!");
                userBar.setGiftNum(popup);
            }
            super.enqueue(popup);
        }
    }

    /**
     * True only when the bar holds a gift equal to popup and popup's count is larger; false while
     * the bar is empty.
     */
    private boolean isCountIncreased(GiftBean popup) {
        return userBar.getGiftBean() != null && userBar.getGiftBean().equals(popup) &&
                popup.getCount() > userBar.getGiftBean().getCount();
    }

    public boolean hasCurrentPopup() {
        return currentPopup != null;
    }

    /**
     * Scales and fades the user bar from 0 to 1 over one second; the caller attaches ShowListener
     * and stores the animator so that it can be cancelled.
     */
    private Animator createShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setScaleX(userBar, value);
                ViewCompat.setScaleY(userBar, value);
                ViewCompat.setAlpha(userBar, value);
            }
        });
        animator.setDuration(1000);
        return animator;
    }

    /**
     * Mirror of the show animator, from 1 to 0; the caller attaches HideListener, which releases
     * the consumer when it ends.
     */
    private Animator createHideAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setScaleX(userBar, value);
                ViewCompat.setScaleY(userBar, value);
                ViewCompat.setAlpha(userBar, value);
            }
        });
        animator.setDuration(1000);
        return animator;
    }

    /**
     * Runs on the consumer thread: posts the setup to the UI thread, then blocks for animated gift
     * ids until the gift's sequence releases the monitor.
     */
    @Override
    protected void showPopup(final GiftBean popup) throws InterruptedException {
        LogUtils.logInfo("礼物出队-->>" + popup);
        if (isCurrentKey()) {
            lock.lock();
            currentAnim = null;
            boolean lockEnable = false;
            // Only these six ids make the consumer wait, and they are also the only ids the UI
            // runnable builds an effect for.
            switch (popup.getGiftId()) {
                case 20008:
                case 20009:
                case 20010:
                case 20018:
                case 20019:
                case 20020:
                    lockEnable = true;
                    break;
            }
            // Cleared before posting, so the release that ends this gift is counted for it and not
            // for an earlier one.
            synchronized (monitor) {
                released = false;
            }
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The key or popup may have changed between posting and running; then the
                        // animator is cancelled and the waiting consumer is released without
                        // showing anything.
                        if (!isCurrentKey()) {
                            if (animator != null) {
                                animator.cancel();
                            }
                            synchronized (monitor) {
                                released = true;
                                monitor.notify();
                            }
                            return;
                        }
                        GiftAnimation anim = null;
                        switch (popup.getGiftId()) {
                            case 20008:
                                anim = new GiftCompleteAnimation(GiftAnimationController.this.activity);
                                break;
                            case 20009:
                                anim = new PigGiftAnimation(GiftAnimationController.this.activity);
                                break;
                            case 20010:
                                anim = new GiftAnimationView(GiftAnimationController.this.activity);
                                break;
                            case 20018:
                                anim = new ShoeGiftAnimation(GiftAnimationController.this.activity);
                                break;
                            case 20019:
                                anim = new RingGiftAnimation(GiftAnimationController.this.activity);
                                break;
                            case 20020:
                                anim = new CupidGiftAnimation(GiftAnimationController.this.activity);
                                break;
                            default:
                                break;
                        }
                        if (anim != null) {
                            currentAnim = anim;
                            if (animator != null) {
                                animator.cancel();
                            }

                            userBar.setVisibility(View.VISIBLE);
                            anim.setEndCallback(GiftAnimationController.this);
                            // A different or empty bar needs the show animation first; the same
                            // gift already on the bar means a combo continuation, so the effect
                            // starts directly.
                            if (userBar.getGiftBean() == null || !userBar.getGiftBean().equals(popup)) {//show user bar
                                LogUtils.logInfo("gift aniamtion start animator");
                                animating = true;
                                // Walks queued gifts from the head while they equal the popup and
                                // have a count other than 1, so the bar shows the last of that
                                // run; e.g. popup x2 with queue [x3, x5, other] binds x5.
                                Iterator<GiftBean> iterator = queue.iterator();
                                GiftBean first = popup;
                                while (iterator.hasNext()) {
                                    GiftBean popup = iterator.next();
                                    if (first.equals(popup) && popup.getCount() != 1) {
                                        first = popup;
                                    } else {
                                        break;
                                    }
                                }
                                userBar.bindGift(first);
                                Animator animator = createShowAnimator();
                                animator.addListener(new ShowListener(anim));
                                GiftAnimationController.this.animator = animator;
                                animator.start();

                                // The surface stays stopped and hidden during the bar's show
                                // animation; ShowListener makes it visible before starting the
                                // effect.
                                surfaceView.stop();
                                surfaceView.setVisibility(View.GONE);
                            } else {
                                LogUtils.logInfo("gift aniamtion show animation");
                                anim.start();
                            }
                        }
                    }
                });
            } finally {
                lock.unlock();
            }
            // The consumer blocks here, so no next gift is taken until the current one releases
            // the monitor.
            if (lockEnable) {
                LogUtils.logInfo("start Lock");
                synchronized (monitor) {
                    // Woken by onEnd, HideListener or reset; a release sent before this wait starts
                    // is kept in the released flag.
                    while (!released) {
                        monitor.wait();
                    }
                }
                LogUtils.logInfo("end Lock");
            } else {
                // Other ids get no effect, so the slot is freed at once and the consumer takes the
                // next gift.
                currentPopup = null;
            }
        }
    }

    /**
     * Called when an effect finishes. If the next queued gift continues the bar's combo (equal
     * gift, count not 1), the bar stays up and the consumer is released at once. Otherwise the
     * bar's gift is cleared and the hide animation runs, and its listener releases the consumer.
     */
    @Override
    public void onEnd() {
        GiftBean first = peekPopup();
        currentPopup = null;
        // currentAnim was set on the UI thread; its callback is removed so this controller is not
        // called again for it.
        currentAnim.setEndCallback(null);
        if (first == null || !first.equals(userBar.getGiftBean()) || first.getCount() == 1) {
            if (first != null) {
                LogUtils.logInfo("gift animation left giftbean-->>" + first);
            }
            LogUtils.logInfo("gift animation onComplete and start animator");
            userBar.clearGift();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animator animator = createHideAnimator();
                    // HideListener receives currentAnim as it is when this runnable runs, not when
                    // onEnd was called.
                    animator.addListener(new HideListener(currentAnim));
                    animator.start();
                }
            });
        } else {
            if (queueSize() == 0) {
                // With nothing queued, priority returns to Integer.MAX_VALUE so gifts of every
                // level are accepted again.
                priority = Integer.MAX_VALUE;
            }
            synchronized (monitor) {
                released = true;
                monitor.notify();
            }
        }
    }


    /**
     * Drops queued and current gifts, hides the bar and surface, and sets released so a consumer
     * waiting in showPopup moves on.
     */
    @Override
    public void reset() {
        priority = Integer.MAX_VALUE;
        if (animator != null) {
            animator.cancel();
        }
        super.reset();
        surfaceView.pause();
        surfaceView.setVisibility(View.GONE);
        userBar.clearGift();
        userBar.setVisibility(View.GONE);
        synchronized (monitor) {
            released = true;
            monitor.notify();
        }
    }

    /**
     * The worker is interrupted and the queue cleared first; reset then hides everything and
     * restores priority.
     */
    @Override
    public synchronized void stopQueue() {
        super.stopQueue();
        userBar.setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);
        reset();
    }

    /**
     * Holds the effect to start once the bar's show animation ends.
     */
    private class ShowListener extends AnimatorListenerAdapter {
        private GiftAnimation where;

        public ShowListener(GiftAnimation where) {
            this.where = where;
        }

        /**
         * The effect starts only if the popup still matches the key; the bar's rect is read only
         * for logging.
         */
        public void onAnimationEnd(Animator animation) {
            LogUtils.logInfo("gift animation show onAnimationEnd");
            if (isCurrentKey()) {
                surfaceView.setVisibility(View.VISIBLE);
                Rect rect = new Rect();
                userBar.getGlobalVisibleRect(rect);
                LogUtils.logInfo("gift animation user bar-->>" + rect);
                where.start();
            }
        }
    }

    private class HideListener extends AnimatorListenerAdapter {
        private GiftAnimation animation;

        public HideListener(GiftAnimation animation) {
            this.animation = animation;
        }

        /**
         * Final step of a finished gift: frees the popup slot, restores priority when nothing is
         * queued, hides the bar and wakes the consumer.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            LogUtils.logInfo("gift animation hide onAnimationEnd");
            animating = false;
            currentPopup = null;
            this.animation.setEndCallback(null);
            if (queueSize() == 0) {
                priority = Integer.MAX_VALUE;
            }
            userBar.setVisibility(View.GONE);
            synchronized (monitor) {
                released = true;
                monitor.notify();
            }
        }
    }
}
