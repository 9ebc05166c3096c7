/*
 * Root RelativeLayout for the own-zone home page: it defers to the standard key and touch handling
 * and logs each touch that reaches its own onTouchEvent. It can also store a BackKeyListener.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.ohzb.util.LogUtils;

public class MyZoneHomePageRootLayout extends RelativeLayout {

    public MyZoneHomePageRootLayout(Context context) {
        this(context, null);
    }

    private BackKeyListener backKeyListener;

    public void setBackKeyListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    public MyZoneHomePageRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the pre-IME key event straight to the default handling.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that reach this layout's own onTouchEvent, that is, touches no
        // child consumed, so each such event writes one log line.
        LogUtils.logInfo("_----------------------------------");
        return super.onTouchEvent(event);
    }

    /**
     * Declares no methods.
     */
    public interface BackKeyListener {
    }
}
