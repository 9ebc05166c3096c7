/*
 * Tracks whether the soft keyboard is open by measuring an attached activity's visible window area
 * on every layout pass. The result is kept in one static flag shared by all callers, and a
 * KeyboardEvent is posted on the EventBus only when that flag flips. Show and hide requests are
 * passed on to UiUtils.
 */
package com.android.ohzb.ui.view.keyboardswitch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.ohzb.entity.eventbus.KeyboardEvent;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.UiUtils;

import de.greenrobot.event.EventBus;

/**
 * 软键盘的显示、隐藏和状态。状态由 attach 的界面测得，变化时发出 KeyboardEvent
 */
public class KeyboardUtil {

    /**
     * Stays false until an attached window reports the keyboard open.
     */
    private static boolean keyboardShowing;

    public static void showKeyboard(View view) {
        view.requestFocus();
        UiUtils.showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        UiUtils.hideKeyboard(view);
    }

    public static boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * 键盘宽度，即屏幕宽度
     */
    public static int getKeyboardWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * Watches the activity's window for the keyboard opening or closing: the keyboard counts as
     * showing while the visible frame ends more than a quarter of the window above its bottom.
     */
    public static void attach(Activity activity) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // Example: a root height of 1920 and a visible bottom of 1100 leave 820 hidden
                // pixels, which is above 480, so the keyboard counts as showing.
                int hidden = content.getRootView().getHeight() - visible.bottom;
                setKeyboardShowing(hidden > content.getRootView().getHeight() / 4);
            }
        });
    }

    private static void setKeyboardShowing(boolean showing) {
        // Repeated layout passes with no change post nothing.
        if (keyboardShowing != showing) {
            keyboardShowing = showing;
            EventBus.getDefault().post(new KeyboardEvent(showing));
        }
    }
}
