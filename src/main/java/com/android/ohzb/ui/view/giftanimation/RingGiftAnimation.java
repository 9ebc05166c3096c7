/*
 * Plays the ring gift. The ring image is placed centred horizontally at the vertical centre of the
 * view bounds, given a glow effect and slid in over 72 frames. Each end callback from an animation
 * that has this class as its listener runs onAnimationEnd, which uses the state field as a step
 * counter. After the slide it adds 24 star sprites to the ring's group and fades them in, then
 * lets them flicker during a 2000 ms wait, then runs the scale-and-fade exit and finally calls
 * scheduleEnd. The static tables give each star its position as a fraction of the ring's size, its
 * scale, rotation and two alpha levels, all indexed by star number.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;

import com.android.ohzb.YzApplication;
import com.android.ohzb.surface_animation.base.GlowEffect;
import com.android.ohzb.surface_animation.base.SpriteGroup;
import com.android.ohzb.surface_animation.base.TextSprite;
import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.AnimationListener;
import com.android.ohzb.surface_animation.effect.EmptyAnimation;
import com.android.ohzb.surface_animation.effect.FloatListener;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.surface_animation.effect.TranslateAnimation2;
import com.android.ohzb.surface_animation.effect.ValueAnimation;
import com.android.ohzb.ui.view.giftanimation.util.GiftEffectPaths;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;

/**
 * 戒指礼物特效
 */
public class RingGiftAnimation extends GiftAnimation implements AnimationListener {

    /**
     * Passed to TextSprite.addText as the ring sprite's content; the group takes its width and
     * height from that sprite.
     */
    private static final String RING_IMAGE_PATH = GiftEffectPaths.getRingsDir() + "icon_gift_ring.png";

    /**
     * Horizontal point for each star as a fraction of the ring group's width, and the star is
     * centred on that point. All six tables must keep 24 entries, because the star loop and both
     * alpha listeners index them by star number 0 to 23.
     */
    private static final float[] PARTICLE_X_RATIOS = new float[24];
    /**
     * Vertical point for each star as a fraction of the ring group's height.
     */
    private static final float[] PARTICLE_Y_RATIOS = new float[24];
    /**
     * Scale applied to both axes of each star sprite.
     */
    private static final float[] PARTICLE_SCALES = new float[24];
    /**
     * Alpha each star reaches at the end of the fade-in, which is also where its flicker starts;
     * every entry is 255 or 153 (255 * 0.6).
     */
    private static final float[] PARTICLE_ALPHA_START = new float[24];
    /**
     * For every index this is the other of 255 and 153 from PARTICLE_ALPHA_START, so during the
     * flicker some stars brighten while others dim.
     */
    private static final float[] PARTICLE_ALPHA_END = new float[24];
    /**
     * Degrees passed to each star's setRotation.
     */
    private static final float[] PARTICLE_ROTATIONS = new float[24];
    static {
        // X
        PARTICLE_X_RATIOS[0] = 0.6846847f;
        PARTICLE_X_RATIOS[1] = 0.5563063f;
        PARTICLE_X_RATIOS[2] = 0.27702704f;
        PARTICLE_X_RATIOS[3] = 0.18693693f;
        PARTICLE_X_RATIOS[4] = 0.2545045f;
        PARTICLE_X_RATIOS[5] = 0.4436937f;
        PARTICLE_X_RATIOS[6] = 0.39414415f;
        PARTICLE_X_RATIOS[7] = 0.7274775f;
        PARTICLE_X_RATIOS[8] = 0.8400901f;
        PARTICLE_X_RATIOS[9] = 0.8693694f;
        PARTICLE_X_RATIOS[10] = 0.117117114f;
        PARTICLE_X_RATIOS[11] = 0.045045044f;
        PARTICLE_X_RATIOS[12] = 0.15765765f;
        PARTICLE_X_RATIOS[13] = 0.45045045f;
        PARTICLE_X_RATIOS[14] = 0.518018f;
        PARTICLE_X_RATIOS[15] = 0.6171171f;
        PARTICLE_X_RATIOS[16] = 0.527027f;
        PARTICLE_X_RATIOS[17] = 0.48423424f;
        PARTICLE_X_RATIOS[18] = 0.6081081f;
        PARTICLE_X_RATIOS[19] = 0.6058559f;
        PARTICLE_X_RATIOS[20] = 0.6216216f;
        PARTICLE_X_RATIOS[21] = 0.509009f;
        PARTICLE_X_RATIOS[22] = 0.8108108f;
        PARTICLE_X_RATIOS[23] = 0.9572072f;
        // Y
        PARTICLE_Y_RATIOS[0] = 0.19018404f;
        PARTICLE_Y_RATIOS[1] = 0.118609406f;
        PARTICLE_Y_RATIOS[2] = 0.30674848f;
        PARTICLE_Y_RATIOS[3] = 0.48466256f;
        PARTICLE_Y_RATIOS[4] = 0.51329243f;
        PARTICLE_Y_RATIOS[5] = 0.4151329f;
        PARTICLE_Y_RATIOS[6] = 0.67484665f;
        PARTICLE_Y_RATIOS[7] = 0.58691204f;
        PARTICLE_Y_RATIOS[8] = 0.40695298f;
        PARTICLE_Y_RATIOS[9] = 0.31697342f;
        PARTICLE_Y_RATIOS[10] = 0.29038855f;
        PARTICLE_Y_RATIOS[11] = 0.36196318f;
        PARTICLE_Y_RATIOS[12] = 0.7034765f;
        PARTICLE_Y_RATIOS[13] = 0.797546f;
        PARTICLE_Y_RATIOS[14] = 0.72392637f;
        PARTICLE_Y_RATIOS[15] = 0.72597134f;
        PARTICLE_Y_RATIOS[16] = 0.6728016f;
        PARTICLE_Y_RATIOS[17] = 0.5378323f;
        PARTICLE_Y_RATIOS[18] = 0.41308793f;
        PARTICLE_Y_RATIOS[19] = 0.43762782f;
        PARTICLE_Y_RATIOS[20] = 0.49284253f;
        PARTICLE_Y_RATIOS[21] = 0.5153374f;
        PARTICLE_Y_RATIOS[22] = 0.58486706f;
        PARTICLE_Y_RATIOS[23] = 0.4192229f;
        // Scales
        PARTICLE_SCALES[0] = 1f;
        PARTICLE_SCALES[1] = 0.6f;
        PARTICLE_SCALES[2] = 0.45f;
        PARTICLE_SCALES[3] = 0.73f;
        PARTICLE_SCALES[4] = 0.78f;
        PARTICLE_SCALES[5] = 0.35f;
        PARTICLE_SCALES[6] = 0.25f;
        PARTICLE_SCALES[7] = 0.75f;
        PARTICLE_SCALES[8] = 0.4f;
        PARTICLE_SCALES[9] = 0.2f;
        PARTICLE_SCALES[10] = 0.15f;
        PARTICLE_SCALES[11] = 0.15f;
        PARTICLE_SCALES[12] = 0.1f;
        PARTICLE_SCALES[13] = 0.16f;
        PARTICLE_SCALES[14] = 0.13f;
        PARTICLE_SCALES[15] = 0.13f;
        PARTICLE_SCALES[16] = 0.1f;
        PARTICLE_SCALES[17] = 0.2f;
        PARTICLE_SCALES[18] = 0.15f;
        PARTICLE_SCALES[19] = 0.1f;
        PARTICLE_SCALES[20] = 0.13f;
        PARTICLE_SCALES[21] = 0.13f;
        PARTICLE_SCALES[22] = 0.15f;
        PARTICLE_SCALES[23] = 0.10f;
        // AlphaStart
        PARTICLE_ALPHA_START[0] = 255;
        PARTICLE_ALPHA_START[1] = 255 * 0.6f;
        PARTICLE_ALPHA_START[2] = 255;
        PARTICLE_ALPHA_START[3] = 255 * 0.6f;
        PARTICLE_ALPHA_START[4] = 255;
        PARTICLE_ALPHA_START[5] = 255;
        PARTICLE_ALPHA_START[6] = 255 * 0.6f;
        PARTICLE_ALPHA_START[7] = 255;
        PARTICLE_ALPHA_START[8] = 255 * 0.6f;
        PARTICLE_ALPHA_START[9] = 255;
        PARTICLE_ALPHA_START[10] = 255;
        PARTICLE_ALPHA_START[11] = 255 * 0.6f;
        PARTICLE_ALPHA_START[12] = 255;
        PARTICLE_ALPHA_START[13] = 255 * 0.6f;
        PARTICLE_ALPHA_START[14] = 255;
        PARTICLE_ALPHA_START[15] = 255 * 0.6f;
        PARTICLE_ALPHA_START[16] = 255 * 0.6f;
        PARTICLE_ALPHA_START[17] = 255;
        PARTICLE_ALPHA_START[18] = 255;
        PARTICLE_ALPHA_START[19] = 255 * 0.6f;
        PARTICLE_ALPHA_START[20] = 255 * 0.6f;
        PARTICLE_ALPHA_START[21] = 255;
        PARTICLE_ALPHA_START[22] = 255 * 0.6f;
        PARTICLE_ALPHA_START[23] = 255;
        // AlphaEnd
        PARTICLE_ALPHA_END[0] = 255 * 0.6f;
        PARTICLE_ALPHA_END[1] = 255;
        PARTICLE_ALPHA_END[2] = 255 * 0.6f;
        PARTICLE_ALPHA_END[3] = 255;
        PARTICLE_ALPHA_END[4] = 255 * 0.6f;
        PARTICLE_ALPHA_END[5] = 255 * 0.6f;
        PARTICLE_ALPHA_END[6] = 255;
        PARTICLE_ALPHA_END[7] = 255 * 0.6f;
        PARTICLE_ALPHA_END[8] = 255;
        PARTICLE_ALPHA_END[9] = 255 * 0.6f;
        PARTICLE_ALPHA_END[10] = 255 * 0.6f;
        PARTICLE_ALPHA_END[11] = 255;
        PARTICLE_ALPHA_END[12] = 255 * 0.6f;
        PARTICLE_ALPHA_END[13] = 255;
        PARTICLE_ALPHA_END[14] = 255 * 0.6f;
        PARTICLE_ALPHA_END[15] = 255;
        PARTICLE_ALPHA_END[16] = 255;
        PARTICLE_ALPHA_END[17] = 255 * 0.6f;
        PARTICLE_ALPHA_END[18] = 255 * 0.6f;
        PARTICLE_ALPHA_END[19] = 255;
        PARTICLE_ALPHA_END[20] = 255;
        PARTICLE_ALPHA_END[21] = 255 * 0.6f;
        PARTICLE_ALPHA_END[22] = 255;
        PARTICLE_ALPHA_END[23] = 255 * 0.6f;
        // Rotation
        PARTICLE_ROTATIONS[0] = 0;
        PARTICLE_ROTATIONS[1] = 35;
        PARTICLE_ROTATIONS[2] = 28;
        PARTICLE_ROTATIONS[3] = 38;
        PARTICLE_ROTATIONS[4] = 30;
        PARTICLE_ROTATIONS[5] = 3;
        PARTICLE_ROTATIONS[6] = 75;
        PARTICLE_ROTATIONS[7] = 25;
        PARTICLE_ROTATIONS[8] = 80;
        PARTICLE_ROTATIONS[9] = 5;
        PARTICLE_ROTATIONS[10] = 38;
        PARTICLE_ROTATIONS[11] = 40;
        PARTICLE_ROTATIONS[12] = 20;
        PARTICLE_ROTATIONS[13] = 30;
        PARTICLE_ROTATIONS[14] = 28;
        PARTICLE_ROTATIONS[15] = 20;
        PARTICLE_ROTATIONS[16] = 25;
        PARTICLE_ROTATIONS[17] = 5;
        PARTICLE_ROTATIONS[18] = 35;
        PARTICLE_ROTATIONS[19] = 25;
        PARTICLE_ROTATIONS[20] = 20;
        PARTICLE_ROTATIONS[21] = 20;
        PARTICLE_ROTATIONS[22] = 30;
        PARTICLE_ROTATIONS[23] = 40;
    }

    /**
     * Root sprite holding the ring image and, after the slide-in, the 24 stars; the star positions
     * are computed from its width and height.
     */
    private SpriteGroup group;
    /**
     * Stars in table order; null until the slide-in ends, which is why both alpha listeners check
     * it.
     */
    private TextSprite[] particles;

    /**
     * Step values for onAnimationEnd; the switch also uses STATE_DISAPPEAR + 1 for the last step,
     * which calls scheduleEnd.
     */
    private static final int STATE_APPEAR = 0;
    private static final int STATE_SPARKLE = 1;
    private static final int STATE_DISAPPEAR = 3;
    /**
     * Changed before each next animation is queued, so the next end callback runs the following
     * case.
     */
    private int state = STATE_APPEAR;

    public RingGiftAnimation(Activity activity) {
        super(activity, GiftBitmapCache.getInstance());
    }

    @Override
    protected void playAnimation() {
        // Before we start, we will calculate the size and position
        Rect bounds = getBounds();
        group = new SpriteGroup();
        TextSprite text = new TextSprite();
        text.addText(RING_IMAGE_PATH);
        group.add(text);
        // Update the dimension in the sprite group
        group.setWidth(text.getWidth2());
        // Copying the ring sprite's size into the group lets the centring below and the star
        // placement use the image's dimensions.
        group.setHeight(text.getHeight2());
        // Set point, center horizontally
        int x = (this.screenWidth - group.getWidth2()) / 2;
        // x centres the group on screen: screenWidth 1080 and a 400-wide ring give (1080 - 400) /
        // 2 = 340. y is the bounds' vertical centre.
        int y = bounds.centerY();
        group.setInitialX(x);
        group.setInitialY(y);

        // The glow effect is sized to the full screen, read through the application instance, and
        // given an offset of minus the bounds' height.
        GlowEffect effect = new GlowEffect(group, ScreenUtils.getScreenWidth(YzApplication.instance), ScreenUtils.getScreenHeight(YzApplication.instance));
        effect.setOffset(-bounds.height());
        group.setEffect(effect);

        // The slide-in uses a fixed 72 frames rather than a toFrames duration, and its end runs
        // the STATE_APPEAR case.
        TranslateAnimation2 animation = createSlideToCenter(group);
        animation.setFrameCount(72);
        animation.setListener(this);

        surfaceView.addSprites(group);
        surfaceView.setSurfaceAnimation(animation);

        surfaceView.resume();
    }

    @Override
    public void onAnimationEnd(Animation2 animation) {
        switch (state) {
            case STATE_APPEAR: {
                LogUtils.logInfo("STATE_APPEAR");
                // Set before the stars fade in, so the fade-in's end callback lands in the
                // STATE_SPARKLE case.
                state = STATE_SPARKLE;
                // Now we building the number of particles
                particles = new TextSprite[24];
                for (int i = 0; i < 24; i++) {
                    TextSprite text = new TextSprite();
                    text.addText(GiftEffectPaths.getStarIconPath());

                    // Centres the star on its table point using only the group's size, not its
                    // screen position. A 400-wide group, ratio 0.5563063 and a 40-wide star give
                    // 222.5 - 20 = 202.5.
                    float x = group.getWidth2() * PARTICLE_X_RATIOS[i] - text.getWidth2() / 2;
                    float y = group.getHeight2() * PARTICLE_Y_RATIOS[i] - text.getHeight2() / 2;
                    text.setInitialX(x);
                    text.setInitialY(y);
                    text.setScaleX(PARTICLE_SCALES[i]);
                    text.setScaleY(PARTICLE_SCALES[i]);
                    text.setRotation(PARTICLE_ROTATIONS[i]);
                    text.setAlpha(0); // They are all hidden currently.

                    particles[i] = text;
                    group.add(text); // Add Sprite as a child
                }

                // Then we alpha from 0 to 1 for these Sprite
                ValueAnimation valueAnimation = new ValueAnimation(.0f, 1.0f);
                valueAnimation.setListener(new FloatListener() {
                    @Override
                    public void onValue(ValueAnimation value) {
                        if (particles != null) {
                            for (int i = 0; i < particles.length; i++) {
                                // Each star's alpha is its start alpha times the animated value,
                                // so a 153 star shows 76 at value 0.5. It finishes exactly at
                                // PARTICLE_ALPHA_START, the value the flicker starts from.
                                particles[i].setAlpha((int) (PARTICLE_ALPHA_START[i] * value.getValue()));
                            }
                        }
                    }
                });
                // toFrames turns 250 ms into a frame count; this class is registered as well, so
                // the fade-in's end advances the state.
                valueAnimation.setFrameCount(toFrames(250));
                valueAnimation.setListener(this);

                surfaceView.addAnimations(valueAnimation);
                break;
            }
            // Equal to STATE_SPARKLE; reached when the fade-in ends.
            case STATE_APPEAR + 1: { // Used for STATE_SPARKLE
                state = STATE_DISAPPEAR;
                // Guarded because particles is filled only in the STATE_APPEAR case; when it is
                // null, this case queues nothing.
                if (particles != null) {
                    // Infinite star flicker
                    ValueAnimation valueAnimation = new ValueAnimation(.0f, 1.0f);
                    valueAnimation.setListener(new FloatListener() {
                        @Override
                        public void onValue(ValueAnimation value) {
                            if (particles != null) {
                                for (int i = 0; i < particles.length; i++) {
                                    // Linear blend from start to end alpha: star 0 at value 0.5
                                    // gets 255 + (153 - 255) * 0.5 = 204.
                                    float alpha = PARTICLE_ALPHA_START[i] + (PARTICLE_ALPHA_END[i]
                                            - PARTICLE_ALPHA_START[i]) * value.getValue();
                                    particles[i].setAlpha((int) alpha);
                                }
                            }
                        }
                    });
                    valueAnimation.setFrameCount(toFrames(250));
                    // Repeat limit -1 on a 250 ms cycle. This animation and the wait below both
                    // report to this class, so whichever reports its end first moves the flow into
                    // STATE_DISAPPEAR.
                    valueAnimation.setRepeatLimit(-1);
                    valueAnimation.setListener(this);

                    // An empty 2000 ms animation that times the sparkle phase.
                    EmptyAnimation wait = new EmptyAnimation();
                    wait.setFrameCount(toFrames(2000));
                    wait.setListener(this);

                    surfaceView.addAnimations(valueAnimation, wait);
                }
                break;
            }
            case STATE_DISAPPEAR:
                // Moves to the final step before the exit starts, so the exit's end callback
                // reaches scheduleEnd.
                state = STATE_DISAPPEAR + 1;
                // Unlike the sparkle step, this uses setSurfaceAnimation, as the slide-in did.
                Animation2 animation2 = createScaleFadeOut(group);
                animation2.setListener(this);
                // Start animation
                surfaceView.setSurfaceAnimation(animation2);
                break;
            case STATE_DISAPPEAR + 1: {
                // Final step, run after the exit ends; state is not changed again here.
                scheduleEnd();
                break;
            }
        }
    }

}
