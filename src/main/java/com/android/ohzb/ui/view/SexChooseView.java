/*
 * An ImageView for choosing sex. Every touch goes to a GestureDetector. A single tap in the middle
 * band near the left or right edge picks male (1) or female (0), and a fling switches between the
 * two. sex stays -1 until one of these gestures sets it, and getSex reports it.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;

/**
 * 性别选择
 */

public class SexChooseView extends ImageView implements View.OnTouchListener {
    private GestureDetector gestureDetector;
    // 性别 -1 未定 0 女 1 男
    private int sex = -1;

    public SexChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SexChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化手势及图片
     */
    private void initView() {
        setScaleType(ScaleType.FIT_XY);
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), new SexGestureListener());
        // Runs once before the first draw. Width is set to the screen width and height keeps a
        // 719:496 ratio, so 1080 gives 1080 × 496 / 719 = 745 after integer division. Returning
        // false skips this frame's draw; setLayoutParams lays the view out again at the new size.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                layoutParams.height = layoutParams.width * 496 / 719;
                setLayoutParams(layoutParams);
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the whole gesture coming to this view; otherwise only ACTION_DOWN
        // would arrive, and taps and flings would never be detected.
        return true;
    }

    private void setSexImage(int sex) {
        this.sex = sex;
        // Any value other than 0 or 1 is stored but leaves the image unchanged.
        switch (sex) {
            // 女
            case 0:
                setImageResource(R.mipmap.icon_sex_girl);
                break;
            // 男
            case 1:
                setImageResource(R.mipmap.icon_sex_boy);
                break;
        }
    }

    /**
     * 获取性别
     *
     * @return 性别 -1 未定 0 女 1 男
     */
    public int getSex() {
        return sex;
    }

    /**
     * 处理单次点击事件
     */
    private void chooseSexByTouch(float x, float y) {
        // Each touch zone is touchSize wide and touchSize tall, centred vertically. For example,
        // with a width of 1080 and a height of 745, touchSize is 154 and the band is 295 < y <
        // 449. Male needs x < 154; female needs x > screenWidth - 154, which is 926 once the view
        // matches the screen width.
        int touchSize = getWidth() / 7;
        // 选男
        if (x < touchSize && y > getHeight() / 2 - touchSize / 2 && y < getHeight() / 2 + touchSize
                / 2) {
            setSexImage(1);
        }
        // 选女
        if (x > ScreenUtils.getScreenWidth(getContext()) - touchSize && y > getHeight() / 2 -
                touchSize / 2 && y < getHeight() / 2 + touchSize / 2) {
            setSexImage(0);
        }
    }

    private class SexGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtils.logError("onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            chooseSexByTouch(e.getX(), e.getY());
            LogUtils.logError("onSingleTapUp");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            LogUtils.logError("onScroll");
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.logError("onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // From -1 or 1 a fling chooses female (0), and from 0 it chooses male (1), so the
            // first fling always picks female.
            setSexImage(sex = (sex == 0 ? 1 : 0));
            return false;
        }
    }
}
