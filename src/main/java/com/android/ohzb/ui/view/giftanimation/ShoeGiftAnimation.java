/*
 * Plays the high-heel gift. The shoe image starts half off the left edge, just above the view
 * bounds, and slides to the centre over 500 ms while a FloatAnimation runs in parallel; then four
 * stars appear on the shoe. onAnimationEnd steps through the integer state field: it fades the
 * stars in, flickers them during a 2000 ms wait, runs the scale-and-fade exit and then calls
 * scheduleEnd. The static tables give each star its position as a fraction of the shoe group's
 * size, its scale and its alpha levels, indexed 0 to 3.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.android.ohzb.surface_animation.base.SpriteGroup;
import com.android.ohzb.surface_animation.base.TextSprite;
import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.AnimationListener;
import com.android.ohzb.surface_animation.effect.AnimationSet;
import com.android.ohzb.surface_animation.effect.EmptyAnimation;
import com.android.ohzb.surface_animation.effect.FloatAnimation;
import com.android.ohzb.surface_animation.effect.FloatListener;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.surface_animation.effect.TranslateAnimation2;
import com.android.ohzb.surface_animation.effect.ValueAnimation;
import com.android.ohzb.ui.view.giftanimation.util.GiftEffectPaths;

/**
 * 高跟鞋礼物特效
 */
public class ShoeGiftAnimation extends GiftAnimation implements AnimationListener {

    private static final String SHOE_IMAGE_PATH = GiftEffectPaths.getGlassShoesDir() + "icon_gift_shoes.png";

    /**
     * Star centre as a fraction of the shoe group's width (this table) and height (the next). Each
     * table that is read needs four entries to match the star loop.
     */
    private static final float[] SHOE_X_RATIOS = new float[4];
    private static final float[] SHOE_Y_RATIOS = new float[4];
    private static final float[] SHOE_SCALES = new float[4];
    /**
     * These values are the stars' scale factors, applied to both axes in the state 0 step.
     */
    private static final float[] SHOE_ALPHA_START = new float[4];
    /**
     * Alpha each star reaches when the fade-in ends, and where its flicker starts: 153 (255 * .6)
     * or 229.5, which the int cast makes 229.
     */
    private static final float[] SHOE_ALPHA_MID = new float[4];
    /**
     * End point of the flicker blend, used directly as an alpha value.
     */
    private static final float[] SHOE_ALPHA_END = new float[4];
    static {
        // X
        SHOE_X_RATIOS[0] = 0.76363635f;
        SHOE_X_RATIOS[1] = 0.6318182f;
        SHOE_X_RATIOS[2] = 0.45454547f;
        SHOE_X_RATIOS[3] = 0.11818182f;
        // Y
        SHOE_Y_RATIOS[0] = 0.5642458f;
        SHOE_Y_RATIOS[1] = 0.5865922f;
        SHOE_Y_RATIOS[2] = 0.87150836f;
        SHOE_Y_RATIOS[3] = 0.5698324f;
        SHOE_SCALES[0] = 30.0f;
        SHOE_SCALES[1] = 5.0f;
        SHOE_SCALES[2] = 20.0f;
        SHOE_SCALES[3] = 0.0f;
        // Star scales
        SHOE_ALPHA_START[0] = 0.55f;
        SHOE_ALPHA_START[1] = 0.18f;
        SHOE_ALPHA_START[2] = 0.3f;
        SHOE_ALPHA_START[3] = 0.35f;
        // Alpha mid
        SHOE_ALPHA_MID[0] = 255 * .6f;
        SHOE_ALPHA_MID[1] = 255 * .9f;
        SHOE_ALPHA_MID[2] = 255 * .9f;
        SHOE_ALPHA_MID[3] = 255 * .6f;
        // Alpha end
        SHOE_ALPHA_END[0] = 1f;
        SHOE_ALPHA_END[1] = 0.6f;
        SHOE_ALPHA_END[2] = 0.6f;
        SHOE_ALPHA_END[3] = 1f;
    }

    /**
     * Root sprite for the shoe and, later, its stars; its size is copied from the shoe sprite and
     * sets the star positions.
     */
    private SpriteGroup group;
    private TextSprite[] particles;

    /**
     * 0 means the slide-in ended, 1 the fade-in, 2 the wait and 3 the exit. Each value is set
     * before the next animation is queued.
     */
    private int state = 0;

    public ShoeGiftAnimation(Activity activity) {
        super(activity, GiftBitmapCache.getInstance());
    }

    @Override
    protected void playAnimation() {
        // Before we start, we will calculate the size and position
        Rect bounds = getBounds();
        group = new SpriteGroup();
        TextSprite text = new TextSprite();
        text.addText(SHOE_IMAGE_PATH);
        group.add(text);
        // Update the dimension in the sprite group
        group.setWidth(text.getWidth2());
        group.setHeight(text.getHeight2());
        // Set point
        int x = -group.getWidth2() / 2;
        // Starts the group half its width past the left edge and its full height above bounds.top.
        // A 220 x 179 shoe starts at x = -110, y = bounds.top - 179.
        int y = bounds.top - group.getHeight2();
        group.setInitialX(x);
        group.setInitialY(y);
        TranslateAnimation2 disappearAnimation = createSlideToCenter(group);
        // The slide takes 500 ms, while the float animation below has a fixed 8 frames, a repeat
        // limit of 1 and a decelerating interpolator.
        disappearAnimation.setFrameCount(toFrames(500));

        FloatAnimation floatAnimation = new FloatAnimation(group, 0, 30, group.getWidth2(), group.getHeight2());
        floatAnimation.setFrameCount(8);
        floatAnimation.setRepeatLimit(1);
        floatAnimation.setInterpolator(new DecelerateInterpolator());

        AnimationSet animationSet = new AnimationSet();
        // Both run in parallel inside the set, and only the set has this class as its listener, so
        // one callback ends the entry and opens state 0.
        animationSet.addParallel(disappearAnimation, floatAnimation);
        animationSet.setListener(this);

        // Add the sprite for the root node
        surfaceView.addSprites(group);
        // Set the SurfaceAnimation
        surfaceView.setSurfaceAnimation(animationSet);
        // Start to play animation in surfaceView
        surfaceView.resume();
    }

    @Override
    public void onAnimationEnd(Animation2 animation) {
        switch (state) {
            case 0: { // The end of the animation
                state = 1;
                // Ready to create four stars around shoes.
                particles = new TextSprite[4];
                for (int i = 0; i < 4; i++) {
                    TextSprite textSprite = new TextSprite();
                    textSprite.addText(GiftEffectPaths.getStarIconPath());
                    // Star centre relative to the group's size, truncated by the int cast: a
                    // 200-wide group and ratio 0.76363635 give 152. Half the star's size is then
                    // subtracted to get its top-left corner.
                    int positionX = (int) (group.getWidth2() * SHOE_X_RATIOS[i]);
                    int positionY = (int) (group.getHeight2() * SHOE_Y_RATIOS[i]);
                    // Top-left
                    positionX -= textSprite.getWidth2() / 2;
                    positionY -= textSprite.getHeight2() / 2;
                    textSprite.setInitialX(positionX);
                    textSprite.setInitialY(positionY);
                    textSprite.setScaleX(SHOE_ALPHA_START[i]);
                    textSprite.setScaleY(SHOE_ALPHA_START[i]);
                    textSprite.setAlpha(0); // Set the 0 alpha to hidden

                    group.add(textSprite);
                    particles[i] = textSprite;
                }

                // 0 to 1 for STAR alpha transform
                ValueAnimation valueAnimation = new ValueAnimation(.0f, 1.0f);
                valueAnimation.setListener(new FloatListener() {
                    @Override
                    public void onValue(ValueAnimation animation) {
                        if (particles != null) {
                            for (int i = 0; i < particles.length; i++) {
                                // Scales each star's mid alpha by the animated value: at value
                                // 0.5, star 0 gets 76. The fade ends at SHOE_ALPHA_MID, where the
                                // flicker begins.
                                particles[i].setAlpha((int) (SHOE_ALPHA_MID[i] * animation.getValue()));
                            }
                        }
                    }

                });
                valueAnimation.setFrameCount(toFrames(250));
                valueAnimation.setListener(this);
                surfaceView.addAnimations(valueAnimation);
                break;
            }
            case 1: { // The end of the animation STAR ALPHA to 0-1
                state = 2;
                // And then star scintillation
                ValueAnimation valueAnimation = new ValueAnimation(.0f, 1.0f);
                valueAnimation.setListener(new FloatListener() {
                    @Override
                    public void onValue(ValueAnimation animation) {
                        // No null check is needed here, because the state 0 step always fills
                        // particles before this listener is created.
                        for (int i = 0; i < particles.length; i++) {
                            // Linear blend from mid to end alpha: star 0 at value 0.5 gets 153 +
                            // (1 - 153) * 0.5 = 77.
                            particles[i].setAlpha((int) (SHOE_ALPHA_MID[i] + (SHOE_ALPHA_END[i] - SHOE_ALPHA_MID[i]) * animation.getValue()));
                        }
                    }
                });
                // A fixed 12 frames per cycle with repeat limit -1. In this case only the wait
                // animation is given this class as its listener, so the wait's end opens state 2.
                valueAnimation.setFrameCount(12);
                valueAnimation.setRepeatLimit(-1);

                // Wait
                EmptyAnimation waitAnimation = new EmptyAnimation();
                waitAnimation.setFrameCount(toFrames(2000));
                waitAnimation.setListener(this);

                surfaceView.addAnimations(valueAnimation, waitAnimation);
                break;
            }
            case 2: { // The end of the animation
                state = 3;
                // The exit replaces the surface animation, and its end reaches case 3.
                Animation2 animation2 = createScaleFadeOut(group);
                animation2.setListener(this);
                // Start animation
                surfaceView.setSurfaceAnimation(animation2);
                break;
            }
            case 3: {
                // Final step, run once the exit ends.
                scheduleEnd();
                break;
            }
        }
    }

}
