/*
 * Bar showing who sent a gift: the sender's avatar in a rarity frame, "name 送 gift" with the name
 * coloured by rarity, and an "X count" label when the count is above 1. bindGift fills all of this
 * without animation, while setGiftNum updates the count and plays a chained scale animation on the
 * label. Animators are cached by their from/to values and reused, and currentAnimator tracks the
 * last one started so that a new count can cancel it.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftBean;
import com.android.ohzb.util.StringUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiftUserBarView extends LinearLayout {
    private RichBgWithIconView headView;
    private YzImageView headImage;
    private TextView fromText;
    private TextView numText;
    /**
     * The last bean passed to bindGift or setGiftNum; clearGift sets it to null but leaves the
     * views unchanged.
     */
    private GiftBean giftBean;

    private Animator currentAnimator;
    /**
     * Keyed by animKey(from, to); a cached animator keeps the listener it was built with, so a
     * listener passed on a later call with the same pair is not attached.
     */
    private Map<String, Animator> animatorCache = new ConcurrentHashMap<>();

    public GiftUserBarView(Context context) {
        super(context);
        initViews(context);
    }

    public GiftUserBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_user_bar, this);

        headView = (RichBgWithIconView) findViewById(R.id.head_view);

        headImage = (YzImageView) findViewById(R.id.iv_head);
        fromText = (TextView) findViewById(R.id.tv_from);
        numText = (TextView) findViewById(R.id.tv_num);
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftNum(GiftBean bean) {
        this.giftBean = bean;
        if (bean.getCount() > 1) {
            numText.setVisibility(VISIBLE);
            numText.setText("X" + bean.getCount());
            // Only the most recently started animator is cancelled before the chain restarts.
            if (currentAnimator != null && currentAnimator.isRunning()) {
                currentAnimator.cancel();
            }
            // The chain pulses from 1.3 to 0.1 while alpha goes from 0.2 to 1, then scales from
            // 0.1 to 1.2 over 125 ms, then settles from 1.2 to 1.0 over 100 ms.
            playPulseAnimation(1.3f, 0.1f, 125, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playScaleAnimation(0.1f, 1.2f, 125, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // With a target of 1 pulse, step 0 and no finish listener, exactly one
                            // 1.2 to 1.0 scale runs, then the pulse count reaches the target and
                            // the chain stops.
                            playRepeatedScale(1, 0f, 0, 1.2f, 1.0f, null);
                        }
                    });
                }
            });
        } else {
            numText.setVisibility(GONE);
        }
    }

    public void clearGift() {
        giftBean = null;
    }

    public void bindGift(GiftBean bean) {
        this.giftBean = bean;
        // Rarity sets both the avatar frame and the highlight colour of the sender name.
        headView.setFaceBgAndLevelIconByLevel(bean.getRarity());

        LegacyImageLoader.loadDefaultAvatar(headImage, bean.getHeadUrl());
        SpannableString highlightString =
                StringUtils.highlightAll(
                        bean.getFromName() + " 送 " + bean.getGiftName(),
                        new String[]{bean.getFromName()},
                        new int[]{ContextCompat.getColor(
                                YzApplication.appContext,
                                LevelResources.getLevelColor(bean.getRarity(), false))});
        fromText.setText(highlightString);
        // The count is shown here without animation; setGiftNum is the animated path.
        if (bean.getCount() > 1) {
            numText.setVisibility(VISIBLE);
            numText.setText("X" + bean.getCount());
        } else {
            numText.setVisibility(GONE);
        }

    }

    private String animKey(float from, float to) {
        // For example, from 1.3f and to 0.1f give the key "1.3-0.1".
        return from + "-" + to;
    }

    private void playScaleAnimation(float from, float to, long duration, AnimatorListenerAdapter l) {
        Animator so = animatorCache.get(animKey(from, to));
        if (so == null) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(numText, "scaleX", from, to);
            ObjectAnimator sy = ObjectAnimator.ofFloat(numText, "scaleY", from, to);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(sx, sy);
            set.setDuration(duration);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(l);
            so = set;
            animatorCache.put(animKey(from, to), so);
        }
        so.start();
        currentAnimator = so;
    }

    private void playPulseAnimation(float from, float to, long duration, AnimatorListenerAdapter l) {

        String animKey = animKey(from, to);
        Animator so = animatorCache.get(animKey);

        if (so == null) {

            Animator sx = ObjectAnimator.ofFloat(numText, "scaleX", from, to);
            Animator sy = ObjectAnimator.ofFloat(numText, "scaleY", from, to);
            Animator aa = ObjectAnimator.ofFloat(numText, "alpha", 0.2f, 1.0f);

            sx.setDuration(duration);
            sy.setDuration(duration);
            aa.setDuration(250);
            AnimatorSet set = new AnimatorSet();

            set.playTogether(sx, sy, aa);
            set.setInterpolator(new LinearInterpolator());
            // The listener is on the scaleX animator, not the set, so the next stage starts when
            // scaling ends at 125 ms while the 250 ms alpha change is still running.
            sx.addListener(l);
            so = set;

            animatorCache.put(animKey, so);
        }
        so.start();
        currentAnimator = so;

    }


    /**
     * The recursion runs through listeners: each call plays one 100 ms pulse until currentPulseNum
     * reaches targetPulseNum, then calls finishListener with a null animator if one was given.
     */
    private void playRepeatedScale(int targetPulseNum, float step, int currentPulseNum, float from, float to, AnimatorListenerAdapter finishListener) {
        if (currentPulseNum >= targetPulseNum) {
            if (finishListener != null) {
                finishListener.onAnimationEnd(null);
            }
        } else {
            // from and to are passed to the listener in swapped order, so its from is where this
            // pulse ends and the next pulse runs the other way.
            playScaleAnimation(from, to, 100, new ScalePulseListener(targetPulseNum, step, currentPulseNum, to, from, finishListener));
        }
    }


    /**
     * After each pulse it counts the pulse and moves the far end by step: after a downward pulse
     * the next peak drops by step, floored at 1.0, and after an upward pulse the next low end
     * rises by step, capped at 1.3. For example, a 1.2 to 1.0 pulse with step 0.05 is followed by
     * a 1.0 to 1.15 pulse.
     */
    private class ScalePulseListener extends AnimatorListenerAdapter {
        private AnimatorListenerAdapter nextAnim;
        private int targetPulseNum;
        private float step;
        private int currentPulseNum;
        private float from;
        private float to;


        public ScalePulseListener(int targetPulseNum, float step, int currentPulseNum, float from, float to, AnimatorListenerAdapter nextAnim) {
            this.targetPulseNum = targetPulseNum;
            this.step = step;
            this.currentPulseNum = currentPulseNum;
            this.from = from;
            this.to = to;
            this.nextAnim = nextAnim;

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (from < to) {
                to -= step;
                if (to <= 1.f) to = 1.f;
            } else {
                to += step;
                if (to >= 1.3f) to = 1.3f;
            }

            currentPulseNum = currentPulseNum + 1;
            playRepeatedScale(targetPulseNum, step, currentPulseNum, from, to, nextAnim);
        }
    }

}
