/*
 * RecyclerView that decides whether to jump to its last item, tracking whether a finger is down
 * and when the scroll state last changed so automatic scrolling does not fight the user.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.ohzb.util.LogUtils;

public class YzRecyclerView extends RecyclerView {

  private long lastScrollTime;
  private boolean touching;

  public YzRecyclerView(Context context) {
    super(context);
  }

  public YzRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onScrollChanged(int i, int i1, int i2, int i3) {
    super.onScrollChanged(i, i1, i2, i3);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Stamped on every state change, so the two-second wait in scrollToLatest counts from the most
    // recent one.
    lastScrollTime = System.currentTimeMillis();
  }

  /**
   * New messages always jump to the last adapter position; otherwise the jump happens only when no
   * touch is active and at least 2000 ms have passed since the last scroll-state change. Before
   * any scroll lastScrollTime is 0, so the gap is huge and the jump is allowed. The adapter must
   * be set.
   */
  public void scrollToLatest(boolean isNewMessage) {
    if (isNewMessage) {
      scrollToPosition(getAdapter().getItemCount() - 1);
    } else {
      LogUtils.logError("isHold:" + (touching) + " lastScrollTime:" + (System.currentTimeMillis() - lastScrollTime));
      if (!touching && System.currentTimeMillis() - lastScrollTime >= 2000) {//滚动完成2秒后执行滚动
        scrollToPosition(getAdapter().getItemCount() - 1);
      } else {
        LogUtils.logError("不滚动");
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only DOWN and UP change the touch flag; every other action leaves it as it was.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        LogUtils.logError("ACTION_DOWN");
        touching = true;
        break;
      case MotionEvent.ACTION_UP:
        touching = false;
        LogUtils.logError("ACTION_UP");
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

}
