/*
 * Plays the cupid gift. The sprite slides in with a glow, holds, then flies to the top-right
 * corner while pulsing in scale. It bobs and tilts, then fires its arrow toward the top-left.
 * Sparkles follow for five seconds before it leaves through the top. Each stage is queued on
 * surfaceView from onAnimationEnd, and the step field picks the next one; only animations given
 * this class as listener advance it, so the looping wing flap and bob run alongside without moving
 * the sequence on.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;

import com.android.ohzb.YzApplication;
import com.android.ohzb.ui.view.giftanimation.sprites.cupid.CupidSprite;
import com.android.ohzb.surface_animation.base.GlowEffect;
import com.android.ohzb.surface_animation.base.TextSprite;
import com.android.ohzb.surface_animation.effect.AlphaAnimation;
import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.AnimationListener;
import com.android.ohzb.surface_animation.effect.AnimationSet;
import com.android.ohzb.surface_animation.effect.EmptyAnimation;
import com.android.ohzb.surface_animation.effect.FloatListener;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.surface_animation.effect.ScaleAnimation;
import com.android.ohzb.surface_animation.effect.TranslateAnimation2;
import com.android.ohzb.surface_animation.effect.ValueAnimation;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DeviceUtils;

public class CupidGiftAnimation extends GiftAnimation implements AnimationListener {

  private SparkleEmitter particleGenerator;
  private CupidSprite giftSprite;
  private TextSprite arrowSprite;

  /**
   * Stage index read by onAnimationEnd, running 0 through 6; each case sets it to the next value
   * before queueing its own work, so the end of that work lands in the following case.
   */
  private int step = 0;

  /**
   * Status bar height plus 8 dp, in pixels; both the corner resting spot and the arrow's target Y
   * are measured from it so they stay below the status bar.
   */
  private int topMargin;

  public CupidGiftAnimation(Activity mainActivity) {
    super(mainActivity, GiftBitmapCache.getInstance());
    topMargin = DeviceUtils.getStatusBarHeight(YzApplication.appContext) + DensityUtils.dip2px(YzApplication.appContext,8.0f);
  }

  private void addGiftSprite() {
    Rect bounds = getBounds();

    giftSprite = new CupidSprite();
    // Centres the sprite horizontally; it starts at the top of the bounds at 0.75 scale, the value
    // the first scale step in case 1 starts from.
    giftSprite.setInitialX((screenWidth - giftSprite.getWidth2()) / 2);
    giftSprite.setInitialY(bounds.top);
    giftSprite.setScaleX(0.75f);
    giftSprite.setScaleY(0.75f);

    // Wing flap repeats with no limit (-1) in 8-frame cycles and has no listener, so it runs for
    // the rest of the effect without advancing step.
    ScaleAnimation animation = new ScaleAnimation(giftSprite.getWing(), 1.0f, 1.0f, 0.7f, 1.0f);
    animation.setFrameCount(8);
    animation.setRepeatLimit(-1);
    surfaceView.addAnimations(animation);
  }

  @Override protected void playAnimation() {
    addGiftSprite();
    // The 18-frame slide is the first listened-to animation; its end runs case 0.
    Animation2 animation = createSlideToCenter(giftSprite);
    animation.setFrameCount(18);
    animation.setListener(this);

    GlowEffect effect = new GlowEffect(giftSprite, screenWidth, screenHeight);
    // The glow is shifted up by the height of the bounds, and case 0 removes it as soon as the
    // slide ends.
    effect.setOffset(-getBounds().height());
    giftSprite.setEffect(effect);

    surfaceView.addSprites(giftSprite);
    surfaceView.addAnimations(animation);
    surfaceView.resume();
  }

  @Override public void onAnimationEnd(Animation2 animation2) {
    switch (step) {
      case 0:
        step = 1;
        // remove glow effect
        giftSprite.setEffect(null);

        // A 10-frame hold at the centre before the flight to the corner.
        EmptyAnimation pause = new EmptyAnimation();
        pause.setFrameCount(10);
        pause.setListener(this);
        surfaceView.addAnimations(pause);
        break;
      case 1:
        step = 2;

        // Corner target: Y is 35 dp plus topMargin, and X puts the sprite's right edge on the
        // screen's right edge.
        int marginTop = DensityUtils.dip2px(35);
        marginTop += topMargin;


        TranslateAnimation2 move =
            new TranslateAnimation2(giftSprite, giftSprite.getX(), giftSprite.getY(),
                screenWidth - giftSprite.getWidth2(), marginTop);
        // Scale goes 0.75, 0.8, 0.7, 0.85, 0.8, 1.0, each step starting where the previous ends,
        // over 3, 4, 3, 4 and 3 frames (17 in all) beside the 12-frame move; the set's end runs
        // case 2.
        ScaleAnimation s1 = new ScaleAnimation(giftSprite, 0.75f, 0.8f);
        ScaleAnimation s2 = new ScaleAnimation(giftSprite, 0.8f, 0.7f);
        ScaleAnimation s3 = new ScaleAnimation(giftSprite, 0.7f, 0.85f);
        ScaleAnimation s4 = new ScaleAnimation(giftSprite, 0.85f, 0.8f);
        ScaleAnimation s5 = new ScaleAnimation(giftSprite, 0.8f, 1.0f);
        move.setFrameCount(12);
        s1.setFrameCount(3);
        s2.setFrameCount(4);
        s3.setFrameCount(3);
        s4.setFrameCount(4);
        s5.setFrameCount(3);

        AnimationSet set = new AnimationSet();
        set.addParallel(move, s1, s2, s3, s4, s5);
        set.setListener(this);

        surfaceView.addAnimations(set);
        break;
      case 2:
        step = 3;

        // Bob moves 20 dp down from the current spot, repeating without limit and with no
        // listener, so it never advances step.
        move = new TranslateAnimation2(giftSprite, giftSprite.getX(), giftSprite.getY(),
            giftSprite.getX(), giftSprite.getY() + DensityUtils.dip2px(
            YzApplication.appContext,20.0f));
        move.setRepeatLimit(-1);
        move.setFrameCount(12);

        // Tilts from -40 to -50 over 20 frames; the parallel 10-frame pause shares the set, and
        // the set's end runs case 3.
        ValueAnimation angle = new ValueAnimation(-40.0f, -50.0f);
        angle.setFrameCount(20);
        angle.setListener(new FloatListener() {
          @Override public void onValue(ValueAnimation valueAnimation) {
            giftSprite.updateAngle(valueAnimation.getValue(), true);
          }
        });

        EmptyAnimation pause2 = new EmptyAnimation();
        pause2.setFrameCount(10);

        AnimationSet as = new AnimationSet();
        as.addParallel(angle, pause2);
        as.setListener(this);

        surfaceView.addAnimations(move);
        surfaceView.addAnimations(as);
        break;
      case 3:
        step = 4;

        // add arrow to SurfaceView
        arrowSprite = new TextSprite(giftSprite.getArrow().getX() + giftSprite.getRig().getX()+giftSprite.getX(),
            giftSprite.getY() + giftSprite.getRig().getY() + giftSprite.getArrow().getY());
        // 设置旋转角度
        arrowSprite.setRotation(30);
        // 设置旋转轴心
        arrowSprite.setPivotX((int) (giftSprite.getRig().getPivotX() - giftSprite.getArrow().getX()));
        // Pivot and centre are converted from rig-relative to arrow-relative by subtracting the
        // arrow's offset, so the 30 degree rotation turns about the rig's point.
        arrowSprite.setCenterY((int) (giftSprite.getRig().getCenterY() - giftSprite.getArrow().getY()));
        arrowSprite.addText("gift_effect/cupid/icon_cupid_arrow.png");


        // Arrow flies to (8 dp, topMargin) in 3 frames while fading from its current alpha to 0
        // over 5; the set's end runs case 4.
        TranslateAnimation2 translate2 =
            new TranslateAnimation2(arrowSprite, arrowSprite.getX(), arrowSprite.getY(),
                DensityUtils.dip2px(8.0f), topMargin
                );
        translate2.setFrameCount(3);

        AlphaAnimation alphaAnimation = new AlphaAnimation(arrowSprite, arrowSprite.getAlpha(), 0);
        alphaAnimation.setFrameCount(5);

        AnimationSet set2 = new AnimationSet();
        set2.addParallel(translate2, alphaAnimation);
        set2.setListener(this);

        // Returns the sprite's angle from -50 to 0 over 2 frames, passing false to updateAngle
        // where the tilt passed true.
        ValueAnimation resetValue = new ValueAnimation(-50.0f, 0.0f);
        resetValue.setListener(new FloatListener() {
          @Override public void onValue(ValueAnimation valueAnimation) {
            giftSprite.updateAngle(valueAnimation.getValue(), false);
          }
        });
        resetValue.setFrameCount(2);

        // Detached only after its position was read above to place arrowSprite.
        giftSprite.detachArrow();

        surfaceView.addSprites(arrowSprite);
        surfaceView.addAnimations(set2);
        surfaceView.addAnimations(resetValue);
        break;
      case 4:
        step = 5;
        // remove arrow from SurfaceView
        surfaceView.removeSprites(arrowSprite);
        // Kept in a field so case 5 can switch it to fading.
        particleGenerator = new SparkleEmitter(screenWidth, screenHeight);
        surfaceView.setParticalesGenerator(particleGenerator);

        // delay 5000ms
        EmptyAnimation empty = new EmptyAnimation();
        // toFrames turns the 5000 ms sparkle hold into a frame count.
        empty.setFrameCount(toFrames(5000));
        empty.setListener(this);
        surfaceView.addAnimations(empty);
        break;
      case 5:
        step = 6;

        // Sparkles begin fading as the sprite leaves; the 12-frame exit stops at Y = -height, with
        // its bottom at the top edge, and runs case 6.
        particleGenerator.setFading(true);

        translate2 = new TranslateAnimation2(giftSprite, giftSprite.getX(), giftSprite.getY(),
            giftSprite.getX(),
            -giftSprite.getHeight2());
        translate2.setFrameCount(12);
        translate2.setListener(this);
        surfaceView.addAnimations(translate2);
        break;

      case 6:
        scheduleEnd();
        break;
    }
  }
}
