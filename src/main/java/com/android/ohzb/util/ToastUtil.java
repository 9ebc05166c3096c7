/*
 * Shows toasts on the main thread from any thread by posting to the main looper. It reuses one
 * Toast, created on first use with the application context, and resets its text and centred
 * gravity each time.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;

public class ToastUtil {

    private static Toast currentToast = null;

    public static void showToast(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentToast = obtainToast(YzApplication.appContext, message);
                // setText is needed because the reused toast still holds the first message it was
                // made with.
                currentToast.setText(message);
                currentToast.setGravity(Gravity.CENTER, 0, 0);
                currentToast.show();
            }
        });
    }

    public static void showToast(Context context, String message) {
        // The context argument is ignored; the application context is used.
        showToast(message);
    }

    public static void showToast(Context context, int resId) {
        // The string is resolved on the calling thread before the post.
        showToast(YzApplication.appContext.getResources().getString(resId));
    }

    public static void showToast(int resId) {
        showToast(YzApplication.appContext.getResources().getString(resId));
    }

    private static Toast obtainToast(Context context, String message) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        return currentToast;
    }

    public static void showConnectError() {
        showToast(R.string.connect_error);
    }

    public static void logMessage(String message) {
    }
}
