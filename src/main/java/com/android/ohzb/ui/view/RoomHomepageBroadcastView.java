/*
 * A scrolling banner for broadcast messages on the room home page. It registers with the default
 * EventBus when built, and each BroadcastBean or LoopBroadcastBean.RadioEntity event must pass a
 * priority check before its coloured text is shown. Showing text fades the container in, scrolls
 * the text left until it has passed, fades it out, then snaps it back. When the set ends, the
 * animation listener hides the view and clears the priority. Detaching unregisters from the bus
 * and cancels any running animation.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.LoopBroadcastBean;
import com.android.ohzb.entity.im.msgpush.BroadcastBean;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

/**
 * 房间主页广播
 */
public class RoomHomepageBroadcastView extends FrameLayout implements View.OnClickListener, Animator.AnimatorListener {

    private TextView contentText;

    private LinearLayout contentContainer;

    private LinearLayout backgroundLayout;

    private LinearLayout moveContainer;

    private HorizontalScrollView scrollContainer;

    private YzImageView yzImageView;

    /* 阴影属性*/
    private int shadowColor;
    /**
     * Shadow offsets and radius from XML, with -1 meaning unset.
     */
    private int shadowDx;
    private int shadowDy;
    private int shadowRadius;

    /**
     * The running animation; null when no message is on screen.
     */
    AnimatorSet animatorSet;

    //所属房间
    private int hostRoomId;

    /**
     * While this is true, showContent ignores every message.
     */
    private boolean familyOpen;

    /**
     * 当前显示通知的优先级
     * -1 当前未显示
     */
    private int priority = -1;

    public RoomHomepageBroadcastView(Context context) {
        super(context);
        initView();
    }

    public RoomHomepageBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context, attrs);
    }

    public void onEventMainThread(BroadcastBean broadcastBean) {
        if (broadcastBean != null) {
            // A lower number wins. With priority 2 on screen, an event with 1 or 2 replaces it and
            // one with 3 is dropped. A stored -1 means nothing is showing, so any event is
            // accepted.
            if (priority == -1 || priority >= broadcastBean.priority) {
                showContent(broadcastBean.getColorfulString(), broadcastBean.priority);
            }
        }
    }

    public void onEventMainThread(LoopBroadcastBean.RadioEntity radioEntity) {
        if (radioEntity != null) {
            if (priority == -1 || priority >= radioEntity.priority) {
                showContent(radioEntity.getColorfulString(), radioEntity.priority);
            }
        }
    }

    private void initView() {
        // Registration happens only here in the constructor. release unregisters on detach, so a
        // re-attached view gets no events unless registerEventBus is called again.
        registerEventBus();
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_broadcast_view, this);

        contentText = (TextView) findViewById(R.id.tv_content);
        contentContainer = (LinearLayout) findViewById(R.id.ll_content_container);
        yzImageView = (YzImageView) findViewById(R.id.yz_imageview);
        backgroundLayout = (LinearLayout) findViewById(R.id.ll_background);
        moveContainer = (LinearLayout) findViewById(R.id.ll_move_container);

        // Kept INVISIBLE until the first message, so the empty container still takes its layout
        // space.
        contentContainer.setVisibility(INVISIBLE);

        scrollContainer = (HorizontalScrollView) findViewById(R.id.hscv_container);
    }

    /**
     * Always returns true, so no touch reaches any child view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截事件，不传递给子View
        return true;
    }

    /**
     * 解析xml的阴影属性
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray arr =
                context.obtainStyledAttributes(attrs, R.styleable.RoomHomepageBroadcastView);
        shadowColor = arr.getColor(0, -1);
        // Read with getInt, so these values are taken as plain numbers.
        shadowDx = arr.getInt(1, -1);
        shadowDy = arr.getInt(2, -1);
        shadowRadius = arr.getInt(3, -1);
        applyShadow();
    }

    /**
     * 获取当前通知属于的房间Id
     */
    public int getHostRoomId() {
        return hostRoomId;
    }

    /**
     * 设置当前通知属于的房间Id
     */
    public void setHostRoomId(int hostRoomId) {
        this.hostRoomId = hostRoomId;
    }

    /**
     * 显示文本内容
     *
     * @param content 文本内容
     */
    public synchronized void showContent(SpannableString content, int priority) {
        // The priority check already happened in the event handlers; here only familyOpen can
        // still suppress the message.
        if (!familyOpen){
            contentContainer.setVisibility(VISIBLE);
            contentText.setText(content);
            startAnimation(priority);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void startAnimation(int priority) {

        // A 10 ms animator that returns the text to its start position. It runs at once when a
        // previous set is cancelled, and also serves as the last step of the new sequence.
        ObjectAnimator con = ObjectAnimator.ofFloat(moveContainer, "translationX", 0);
        con.setDuration(10);
        if (animatorSet != null) {
            animatorSet.cancel();
            con.start();
        }
        // Set after the old set is cancelled, so the new message's priority is the one that stays
        // in effect.
        this.priority = priority;
        animatorSet = new AnimatorSet();

        //计算出文字长度

        Rect bounds = new Rect();
        TextPaint textPaint = contentText.getPaint();
        // Measures the plain text with the view's paint; spans in the content are not considered.
        textPaint.getTextBounds(contentText.getText().toString(), 0, contentText.getText().length(), bounds);
        int width = bounds.width();
        //内容移动
        ObjectAnimator marche = ObjectAnimator.ofFloat(moveContainer, "translationX", 0, -width - 30);
        // Scrolls at 160 px per second over the text width plus a 30 px gap. For example, a 290 px
        // text moves 320 px in 2000 ms, after a 1 second pause.
        marche.setDuration((int) Math.ceil((width + 30) * 1F / 160f * 1000));

        marche.setStartDelay(1000);
        // A null interpolator makes the scroll linear.
        marche.setInterpolator(null);

        //内容容器隐藏
        ObjectAnimator disappear = ObjectAnimator.ofFloat(contentContainer, "alpha", 1, 0);
        ObjectAnimator appear = ObjectAnimator.ofFloat(contentContainer, "alpha", 0, 1);
        appear.setDuration(100);
        disappear.setDuration(1000);

        // Order: 100 ms fade-in, then the pause and scroll, then a 1 s fade-out, then the reset to
        // position 0.
        animatorSet.playSequentially(appear, marche, disappear, con);
        animatorSet.addListener(this);
        animatorSet.start();
    }


    private void applyShadow() {
        // The shadow is applied only if all four attributes were read as something other than -1.
        if (shadowColor != -1 && shadowDx != -1 && shadowDy != -1 && shadowRadius != -1) {
            contentText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the banner, drops the listener and resets the priority, so the next event of any
        // priority is shown.
        setVisibility(INVISIBLE);
        animation.removeListener(this);
        animatorSet = null;
        priority = -1;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * 销毁资源
     */
    private void release() {

        // Unregistering here stops events from reaching a detached view.
        unregisterEventBus();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        priority = -1;
    }

    /**
     * 注册事件通知
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册事件通知
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setFamilyOpen(boolean familyOpen) {
        this.familyOpen = familyOpen;
    }
}
