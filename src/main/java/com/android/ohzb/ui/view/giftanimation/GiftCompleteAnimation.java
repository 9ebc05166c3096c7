/*
 * Plays a framed gift. It slides into the centre over 500 ms from above the bounds, starting half
 * off the left edge. State 1 then runs until the second frame callback, followed by a 750 ms hold,
 * and state 3 runs until the fourth frame callback, followed by a 1500 ms hold, before the gift
 * scales out. Control alternates between onFrame and onAnimationEnd; step moves 0, 2, 1, 4, each
 * value naming the next case rather than counting stages.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.android.ohzb.YzApplication;
import com.android.ohzb.ui.view.giftanimation.sprites.GiftFrameAnimation;
import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.AnimationListener;
import com.android.ohzb.surface_animation.effect.EmptyAnimation;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.surface_animation.effect.TranslateAnimation2;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

public class GiftCompleteAnimation extends GiftAnimation implements AnimationListener,
    Sprite.FrameListener {

  private GiftFrameAnimation giftView;

  private int step = 0;

  public GiftCompleteAnimation(Activity mainActivity) {
    super(mainActivity, GiftBitmapCache.getInstance());
  }

  @Override protected void playAnimation() {
    Rect bounds = getBounds();
    giftView = new GiftFrameAnimation();

    surfaceView.setVisibility(View.VISIBLE);


    // Starts with its centre on the screen's left edge and its bottom 40 dp above the top of the
    // bounds.
    int initialX = -giftView.getWidth2() / 2;
    int initialY = bounds.top - giftView.getHeight2() - DensityUtils.dip2px(
        YzApplication.appContext,40.0f);

    giftView.setInitialX(initialX);
    giftView.setInitialY(initialY);


    TranslateAnimation2 animation = createSlideToCenter(giftView);
    animation.setFrameCount(toFrames(500));
    animation.setListener(this);

    surfaceView.addSprites(giftView);
    surfaceView.setSurfaceAnimation(animation);
    surfaceView.resume();
  }

  @Override public void onFrame(int frame) {
    LogUtils.logError("onComplete回调");
    // Clearing the listener first stops later frame callbacks from queueing more pauses;
    // onAnimationEnd registers it again when the next state starts.
    if (frame == 2) {
      giftView.setFrameListener(null);

      EmptyAnimation pause = new EmptyAnimation();
      pause.setFrameCount(toFrames(750));
      pause.setListener(this);
      surfaceView.setSurfaceAnimation(pause);
    } else if (frame == 4) {
      giftView.setFrameListener(null);
      EmptyAnimation pause = new EmptyAnimation();
      pause.setFrameCount(toFrames(1500));
      pause.setListener(this);
      surfaceView.setSurfaceAnimation(pause);
    }
  }

  @Override
  public void onAnimationEnd(Animation2 animation) {
    switch (step) {
      case 0:
        // Slide finished: state 1 runs, and frame 2 queues the 750 ms pause whose end lands in
        // case 2.
        step = 2;
        giftView.setState(1);
        giftView.setFrameListener(this);
        break;
      case 1:
        step = 4;
        Animation2 animation2 = createScaleFadeOut(giftView);
        animation2.setListener(this);
        surfaceView.setSurfaceAnimation(animation2);
        break;
      case 2:
        // After the 750 ms pause, state 3 runs until frame 4 queues the 1500 ms pause whose end
        // lands in case 1.
        step = 1;
        giftView.setFrameListener(this);
        giftView.setState(3);
        break;
      case 4:
        scheduleEnd();
        break;
    }
  }
}
