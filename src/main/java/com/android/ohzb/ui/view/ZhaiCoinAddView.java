/*
 * Text label that shows a coin amount, holds it for one second, then floats it upward while fading
 * it out and hides it. setCoinNum resets visibility, color, shadow, offset and opacity and
 * schedules the delayed fade through a private Handler. The handler starts the animator and keeps
 * it in coinAnimator, so a later setCoinNum can cancel it mid-flight.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.AnimatorHelper;
import com.android.ohzb.util.DensityUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 仙币增加的View (渐隐)
 */
public class ZhaiCoinAddView extends TextView {

  private DelayedAnimHandler animHandler;
  private Animator coinAnimator;

  public ZhaiCoinAddView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHandler();
  }

  private void initHandler() {
    animHandler = new DelayedAnimHandler();
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
  }

  //设置仙币个数,并显示(然后渐隐消失)
  public void setCoinNum(String coinNum) {

    setText(coinNum);

    //取消正在进行的动画
    if (coinAnimator != null && coinAnimator.isRunning()) {
      // Cancelled before the state below is reset, so the fresh values are the ones left on
      // screen.
      coinAnimator.cancel();
    }

    setVisibility(View.VISIBLE);
    setTextColor(Color.WHITE);
    setShadowLayer(2, 1, 1, getResources().getColor(R.color.gray));
    ViewCompat.setTranslationY(this, 0f);
    ViewCompat.setAlpha(this, 1f);

    // Drops any fade still waiting, so repeated calls restart the one-second hold: calls at 0 ms
    // and 500 ms start the fade at 1500 ms, and it ends about 2500 ms.
    animHandler.removeCallbacksAndMessages(null);
    animHandler.scheduleAnimation(1000);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (animHandler == null) {
      initHandler();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pending fade messages are removed and the handler is dropped on detach; onAttachedToWindow
    // builds a new one when the view is attached again.
    animHandler.removeCallbacksAndMessages(null);
    animHandler = null;
  }

  private class DelayedAnimHandler extends Handler {

    public void scheduleAnimation(long delayMillis) {
      this.sendEmptyMessageDelayed(291, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
      // 100 dp converted to pixels, used as the vertical rise: over 1000 ms the view moves from 0
      // to minus this distance while alpha goes from 1 to 0, then the end listener sets it to
      // GONE.
      float offsetX = DensityUtils.dip2px(100f);
      coinAnimator = AnimatorHelper.playTogether(1000, new AccelerateDecelerateInterpolator(),
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animator) {
            setVisibility(GONE);
          }
        },
        AnimatorHelper.createTranslationYAnimator(ZhaiCoinAddView.this, 0, -offsetX),
        AnimatorHelper.createAlphaAnimator(ZhaiCoinAddView.this, 1, 0f));
    }
  }
}
