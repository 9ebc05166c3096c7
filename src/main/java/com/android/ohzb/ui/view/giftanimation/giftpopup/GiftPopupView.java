/*
 * Draws one gift popup row and animates its combo counter. The setters fill the sender line,
 * coloured and given an icon by level, along with the gift image, avatar, gift name and newer
 * badge. playCombo sets the number and runs a chain on the number container: a scale with fade-in,
 * a scale back up, then one short scale step, after which the caller's listener is called with a
 * null animator. Animators are cached per start and end scale. A cancelling flag stops the chain
 * from advancing while an animator is being cancelled.
 */
package com.android.ohzb.ui.view.giftanimation.giftpopup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.ImageNumberView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DensityUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiftPopupView extends RelativeLayout{

    private Context context;

    private View rootView;
    private TextView fromText;
    private View giftContainer;
    private YzImageView giftImage;
    private YzImageView headImage;
    private TextView giftNameText;
    private RelativeLayout numberContainer;
    private ImageNumberView giftNumber;
    private ImageView newerBadge;
    private ImageView sendButton;

    public GiftPopupView(Context context) {
        super(context);
        init(context);
    }

    public GiftPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_gift_popup, this);

        fromText = (TextView) findViewById(R.id.tv_from);
        giftContainer = findViewById(R.id.rl_gift);
        giftImage = (YzImageView) findViewById(R.id.iv_gift);
        headImage = (YzImageView) findViewById(R.id.iv_head);
        giftNameText = (TextView) findViewById(R.id.tv_gift_name);
        numberContainer = (RelativeLayout) findViewById(R.id.rl_gift_num);
        giftNumber = (ImageNumberView) findViewById(R.id.gift_num);
        newerBadge = (ImageView) findViewById(R.id.iv_newer);
        rootView = findViewById(R.id.rl_root);
        sendButton = (ImageView) findViewById(R.id.iv_send);

        // The four inner parts start hidden, and the presenter reveals them with setVisible(true).
        setVisible(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            layout(l, t, r, b);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels every cached animator with the cancelling flag set, so no chain step is started
        // for a detached view.
        for (Animator a : runningAnimators.values()) {
            cancelQuietly(a);
        }
    }

    public void setFromText(CharSequence fromText, int rarity) {
        this.fromText.setTextColor(ContextCompat.getColor(context, LevelResources.getLevelColor(rarity, false)));
        // A rarity of 0 or below clears all compound drawables, and above 0 the level icon goes on
        // the right. The colour is set for every rarity.
        if (rarity <= 0) {
            this.fromText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            this.fromText.setCompoundDrawablesWithIntrinsicBounds(0, 0, LevelResources.getLevelIcon(rarity), 0);
        }
        this.fromText.setText(fromText);
    }

    public void setGiftUrl(String giftUrl) {
        LegacyImageLoader.loadImageWithCache(giftImage, giftUrl, R.mipmap.icon_gift_placehold, false);
    }

    public void setHeadUrl(String headUrl) {
        LegacyImageLoader.loadDefaultAvatar(headImage, headUrl);
    }

    public void setGiftName(CharSequence giftName) {
        this.giftNameText.setText(giftName);
    }

    public void setNewer(boolean newer) {
        if (newer) {
            newerBadge.setVisibility(View.VISIBLE);
        } else {
            newerBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Each table is indexed by level minus 4, and each column gives one level's scale path. For
     * example, index 1 runs 0.8 to 0.25, up to 0.6, then down to 0.5. The four tables yield
     * distinct start-end keys, so fade-in and scale animators never share a cache entry.
     */
    private final static float START_SCALES[] = {1f, 0.8f, 0.6f};
    private final static float END_SCALES[] = {0.3f, 0.25f, 0.2f};
    private final static float MID_SCALES[] = {0.7f, 0.6f, 0.5f};
    private final static float FINAL_SCALES[] = {0.6f, 0.5f, 0.4f};

    /**
     * 播放礼物叠加动画
     *
     * @param level 动画级别
     */
    public void playCombo(int num, int level, final AnimatorListenerAdapter listener) {
        // clamp level to 4..6
        level = Math.max(4, level);
        level = Math.min(6, level);

        // For example, level 2 becomes 4 and gives index 0, and level 9 becomes 6 and gives index
        // 2.
        final int index = level - 4;


        // update number
        giftNumber.setNumber(num);

        // An unfinished earlier combo is cancelled with the flag set, so its listeners do not
        // start its next step.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            cancelQuietly(currentAnimator);
        }

        // Scaling happens about the point 45 dp right of and 45 dp below the container's top left
        // corner.
        ViewCompat.setPivotX(numberContainer, DensityUtils.dip2px(context, 45.0F));
        ViewCompat.setPivotY(numberContainer, DensityUtils.dip2px(context, 45.0F));

        // The chain is a 125 ms fade-in scale, then a 125 ms scale up, then runScaleSteps for one
        // 100 ms step.
        startFadeInAnimation(START_SCALES[index], END_SCALES[index], 125, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startScaleAnimation(END_SCALES[index], MID_SCALES[index], 125, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With count 1 and delta 0, this plays one step from MID to FINAL. Its
                        // listener leaves the scale unchanged and calls runScaleSteps with num 1,
                        // which reaches count and calls listener.onAnimationEnd(null).
                        runScaleSteps(1, 0, 0, MID_SCALES[index], FINAL_SCALES[index], listener);
                    }
                });
            }
        });
    }

    /**
     * Each step moves currentScale by deltaScale toward targetScale, with a floor of 0.4 going
     * down and a ceiling of 0.7 going up, then asks runScaleSteps for step num + 1.
     */
    private class ScaleStepListener extends AnimatorListenerAdapter {
        private int count, num;
        private float deltaScale;
        private float targetScale;
        private float currentScale;
        private AnimatorListenerAdapter next;

        public ScaleStepListener(int count, float deltaScale, int index, float targetScale, float currentScale, AnimatorListenerAdapter next) {
            this.count = count;
            this.deltaScale = deltaScale;
            this.num = index;
            this.targetScale = targetScale;
            this.currentScale = currentScale;
            this.next = next;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (targetScale < currentScale) {
                currentScale -= deltaScale;
                currentScale = (currentScale <= 0.4f) ? 0.4f : currentScale;
            } else {
                currentScale += deltaScale;
                currentScale = (currentScale >= 0.7f) ? 0.7f : currentScale;
            }

            runScaleSteps(count, deltaScale, ++num, targetScale, currentScale, next);
        }
    }

    private Animator currentAnimator;

    private boolean cancelling;

    private void cancelQuietly(Animator a) {
        // Listener calls made during cancel() reach runScaleSteps or startScaleAnimation, which
        // return at once while this is true. The finally resets the flag even if cancel throws.
        cancelling = true;
        try {
            a.cancel();
        } finally {
            cancelling = false;
        }
    }


    private void runScaleSteps(final int count, final float deltaScale,
                               final int num, final float targetScale, final float currentScale,
                               final AnimatorListenerAdapter next) {
        if (cancelling) {
            return;
        }
        if (num >= count) {
            if (next != null) {
                next.onAnimationEnd(null);
            }
        } else {
            // The animation scales from targetScale to currentScale, and the listener receives
            // those two values the other way round as its own target and current scale.
            startScaleAnimation(targetScale, currentScale, 100, new ScaleStepListener(count, deltaScale, num, currentScale, targetScale, next));
        }
    }

    /**
     * Keyed by animationKey, so 0.8f and 0.25f give "0.8-0.25". Entries are never removed here, so
     * they last as long as the view.
     */
    private Map<String, Animator> runningAnimators = new ConcurrentHashMap<String, Animator>();

    private String animationKey(float startScale, float endScale) {
        return startScale + "-" + endScale;
    }

    private void startScaleAnimation(float startScale, float endScale, long duration, AnimatorListenerAdapter listener) {
        if (cancelling) {
            return;
        }
        String id = animationKey(startScale, endScale);
        Animator a = runningAnimators.get(id);
        // The animator is built only on the first request for a pair, and the listener is attached
        // only then. Later calls restart that same animator with the listeners it already has.
        if (a == null) {
            Animator scaleX = ObjectAnimator.ofFloat(numberContainer, "scaleX", startScale, endScale);
            Animator scaleY = ObjectAnimator.ofFloat(numberContainer, "scaleY", startScale, endScale);

            a = new AnimatorSet();
            ((AnimatorSet) a).playTogether(scaleX, scaleY);
            a.setDuration(duration);
            a.setInterpolator(new LinearInterpolator());
            a.addListener(listener);
            runningAnimators.put(animationKey(startScale, endScale), a);
        }
        a.start();
        // Remembered so that the next playCombo can cancel it if it is still running.
        currentAnimator = a;
    }

    /**
     * Alpha 0.2->1 together with ScaleX/ScaleY startScale->endScale
     */
    private void startFadeInAnimation(float startScale, float endScale, long duration, AnimatorListenerAdapter listener) {
        String id = animationKey(startScale, endScale);
        Animator a = runningAnimators.get(id);
        if (a == null) {
            Animator scaleX = ObjectAnimator.ofFloat(numberContainer, "scaleX", startScale, endScale);
            Animator scaleY = ObjectAnimator.ofFloat(numberContainer, "scaleY", startScale, endScale);
            Animator alpha = ObjectAnimator.ofFloat(numberContainer, "alpha", 0.2f, 1.0f);

            scaleX.setDuration(duration);
            scaleY.setDuration(duration);
            // Alpha runs 250 ms while the scales use the given duration, and the listener sits on
            // scaleX. With 125 ms, the next step therefore begins while the fade still has 125 ms
            // to go.
            alpha.setDuration(250);
            a = new AnimatorSet();
            ((AnimatorSet) a).playTogether(scaleX, scaleY, alpha);
            a.setInterpolator(new LinearInterpolator());
            scaleX.addListener(listener);
            runningAnimators.put(id, a);
        }
        a.start();
        currentAnimator = a;
    }

    /**
     * Toggles only the four inner parts; the presenter sets the view's own visibility separately.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            fromText.setVisibility(VISIBLE);
            numberContainer.setVisibility(VISIBLE);
            giftContainer.setVisibility(VISIBLE);
            sendButton.setVisibility(VISIBLE);
        } else {
            fromText.setVisibility(GONE);
            numberContainer.setVisibility(GONE);
            giftContainer.setVisibility(GONE);
            sendButton.setVisibility(GONE);
        }
    }

    public View getContentRootView() {
        return rootView;
    }
}
