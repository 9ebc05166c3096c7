/*
 * Base for a gift effect played on the activity's WorldSurfaceView. start shows the view and hands
 * off to the subclass's playAnimation. end stops and hides the view, then updates the host and
 * fires the end callback. The constructor derives a bounds rectangle near the screen bottom from
 * screen size and dimension resources, exposed through getBounds. Helpers convert milliseconds to
 * frames and build common translate and scale-fade sprite animations.
 */
package com.android.ohzb.surface_animation.effect;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.android.ohzb.surface_animation.R;
import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.surface_animation.base.Updatable;
import com.android.ohzb.surface_animation.base.WorldSurfaceView;
import com.android.ohzb.surface_animation.util.DimenUtils;
import com.android.ohzb.surface_animation.util.Logger;
import com.android.ohzb.surface_animation.util.ScreenUtils;

public abstract class GiftAnimation {

    protected Activity activity;
    protected WorldSurfaceView surfaceView;
    protected int screenWidth;
    protected int screenHeight;
    private boolean running;
    private Updatable host;
    private EndCallback endCallback;
    private Animator animator;
    private Rect bounds;

    public GiftAnimation(Activity activity, Updatable host) {
        this.activity = activity;
        this.host = host;
        surfaceView = (WorldSurfaceView) activity.findViewById(R.id.world_surface_view);
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        bounds = new Rect();
        // The left edge centers a 220 dp width: a 1080 px screen with 220 dp at 660 px gives 210.
        // The rectangle itself is only 200 dp wide.
        int left = (screenWidth - DimenUtils.dipToPx(220.0F)) / 2;
        // The top sits one bar height plus the bottom margin above the screen bottom, and the
        // rectangle is one bar height tall.
        int top = screenHeight - getDimensionSize(R.dimen.gift_animation_user_bar_height_bottom_margin) - getDimensionSize(R.dimen.gift_animation_user_bar_height);
        bounds.set(left, top, left + DimenUtils.dipToPx(200.0F), top + getDimensionSize(R.dimen.gift_animation_user_bar_height));
        Logger.logDebug("gift animation rect -->>" + bounds);
    }

    private int getDimensionSize(int res)
    {
        // Without a surface context both dimensions read as 0, so top equals screenHeight and the
        // rectangle has zero height.
        if (WorldSurfaceView.getSurfaceContext() == null)
        {
            return 0;
        }

        return WorldSurfaceView.getSurfaceContext().getResources().getDimensionPixelSize(res);
    }

    protected Rect getBounds() {
        return bounds;
    }

    public void start() {
        running = true;
        surfaceView.setVisibility(View.VISIBLE);
        playAnimation();
    }

    // 使用View.post在消息队列的末尾结束动画
    protected void scheduleEnd() {
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                end();
            }
        });
    }

    /**
     * 毫秒转帧数
     */
    protected int toFrames(int million) {
        // Uses a fixed 24 frames per second with truncation: 500 ms gives 12 frames, 100 ms gives
        // 2.
        return (int) (million / 1000.f * 24);
    }

    protected abstract void playAnimation();

    public void setEndCallback(EndCallback endCallback) {
        this.endCallback = endCallback;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void end() {
        // 动画取消
        if (animator != null) {
            animator.cancel();
            // Nulled after cancel, so a second end call skips it.
            animator = null;
        }

        // The view is stopped and hidden before host.update and the end callback run.
        surfaceView.stop();
        surfaceView.setVisibility(View.GONE);
        running = false;
        host.update();
        if (endCallback != null) {
            endCallback.onEnd();
        }
    }

    public interface EndCallback {
        void onEnd();
    }

    /**
     * 从初始位置向上移动一个高度
     */
    protected TranslateAnimation2 onAnimationEnd(Sprite sprite) {
        return new TranslateAnimation2(sprite, sprite.getInitialX(), sprite.getInitialY(),
                sprite.getInitialX(), sprite.getInitialY() - sprite.getHeight2());
    }

    /**
     * 从初始位置水平滑动到屏幕的中心
     */
    protected TranslateAnimation2 createSlideToCenter(Sprite icon) {
        // The end x centers the icon: a 1080 px screen and a 200 px icon give 440. y stays
        // unchanged.
        return new TranslateAnimation2(icon, icon.getInitialX(), icon.getInitialY(),
                (screenWidth - icon.getWidth2()) / 2, icon.getInitialY());
    }

    /**
     * icon逐渐缩小并淡出整个过程
     */
    protected Animation2 createScaleFadeOut(Sprite icon) {
        ScaleAnimation iconScale = new ScaleAnimation(icon, 1, 0);
        AlphaAnimation iconAlpha = new AlphaAnimation(icon, 255, 0);
        AnimationSet animationSet = new AnimationSet();
        iconScale.setFrameCount(12);
        iconAlpha.setFrameCount(12);
        // addSequential makes the set update both children on each call. Over the same 12 frames,
        // shrinking from 1 to 0 and fading from 255 to 0 therefore happen together.
        animationSet.addSequential(iconScale, iconAlpha);
        return animationSet;
    }
}
