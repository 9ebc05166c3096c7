/*
 * Plays a three-step countdown around a RadarView. startAnimation shows the first icon, pulses the
 * layout up to 1.2x and back in two 100 ms animations, and the end of the downward pulse starts a
 * radar sweep. Each completed sweep advances frameIndex and sweeps again with the next icon. After
 * the last icon, the completion is passed to the listener set through setOnSweepCompleteListener.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.AnimatorHelper;
import com.android.ohzb.util.LogUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class RadarLayout extends RelativeLayout implements RadarView.SweepCompleteListener{

    private static final int[] FRAME_ICONS = new int[] { R.drawable.icon_gift_send_time3,
        R.drawable.icon_gift_send_time2, R.drawable.icon_gift_send_time1 };

    private RadarView radarView;
    private ImageView timeImage;
    /**
     * Index into FRAME_ICONS; startAnimation resets it to 0 and each completed sweep advances it.
     */
    private int frameIndex;
    private RadarView.SweepCompleteListener sweepListener;
    /**
     * True only while startAnimation runs, so an end callback fired during it, such as from
     * cancelling the previous animator, does not start a sweep.
     */
    private boolean restarting;
    private Animator animator;

    public RadarLayout(Context context) {
        this(context, null);
    }

    public RadarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_radar_layout, this);
        radarView = (RadarView) findViewById(R.id.radar_view);
        timeImage = (ImageView) findViewById(R.id.iv_time);

        radarView.setOnSweepCompleteListener(this);

        // Being clickable makes the layout consume touches that would otherwise pass to views
        // beneath it.
        setClickable(true);
    }


    public void setOnSweepCompleteListener(RadarView.SweepCompleteListener listener) {
        sweepListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null!=animator)animator.cancel();
    }

    @Override
    public void onSweepComplete() {
        // Sweeps that end after the layout is detached are ignored. With three icons, completions
        // 1 and 2 show the icons at index 1 and 2 and sweep again; the third completion
        // (frameIndex 3) goes to sweepListener.
        if (ViewCompat.isAttachedToWindow(this)) {
            frameIndex++;
            if (frameIndex < FRAME_ICONS.length) {
                showNextFrame();
            } else {
                if (sweepListener != null) {
                    sweepListener.onSweepComplete();
                }
            }
        }

    }

    public void startAnimation() {
        LogUtils.logInfo("playplay");
        restarting = true;
        frameIndex = 0;
        timeImage.setImageResource(FRAME_ICONS[frameIndex]);
        if(null!=animator)animator.cancel();
        animateScale(1.0F, 1.2F);
        // Clears the sweep angle so the radar is redrawn whole while the pulse plays.
        radarView.resetSweep();
        restarting = false;
    }

    private void showNextFrame() {
        timeImage.setImageResource(FRAME_ICONS[frameIndex]);
        radarView.startSweep();
    }

    private void animateScale(final float fromScale, final float toScale) {
        animator = AnimatorHelper.createScaleAnimator(this, fromScale, toScale);
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.logInfo("RadarLayout onAnimationEnd");
                // The upward leg starts its own reverse animation; only the downward leg starts
                // the sweep.
                if (fromScale < toScale) {
                    animateScale(toScale, fromScale);
                } else if (!restarting) {
                    radarView.startSweep();
                }
            }
        });
        animator.start();
    }

}
