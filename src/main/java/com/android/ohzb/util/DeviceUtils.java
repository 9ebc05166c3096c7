/*
 * Gathers device and app facts and small system actions behind static calls. Foreground state is a
 * process-wide counter that activities must drive by calling onActivityResume and onActivityPause
 * in pairs. Version values come from one PackageManager lookup that turns failure into 0 or "",
 * and network checks share one active-network lookup. getDeviceInfo combines these into one log
 * line, and device ids come from the system setting with a fallback stored through PrefUtils.
 */
package com.android.ohzb.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

/**
 * 设备与应用信息：版本、设备标识、网络、前后台状态、震动、剪贴板、短信等
 */
public class DeviceUtils {

    /**
     * Preference key of the generated id used when the system gives no ANDROID_ID.
     */
    private static final String DEVICE_UUID_KEY = "device_uuid";

    /**
     * How long a notification vibration lasts, in milliseconds.
     */
    private static final long VIBRATE_MILLIS = 200;

    /**
     * Activities of the app between onActivityResume and onActivityPause; above zero means the app
     * is in the foreground.
     */
    private static int resumedActivities = 0;

    public static synchronized void onActivityResume(Activity activity) {
        // Every resume must be matched by onActivityPause, or the app keeps reporting that it is
        // in the foreground.
        resumedActivities++;
    }

    public static synchronized void onActivityPause(Activity activity) {
        // Clamped at zero, so an unmatched pause cannot push the count negative and hide a later
        // resume.
        if (resumedActivities > 0) {
            resumedActivities--;
        }
    }

    /**
     * Whether one of the app's activities is resumed, as reported by onActivityResume and
     * onActivityPause.
     */
    public static synchronized boolean isAppForeground(Context context) {
        return resumedActivities > 0;
    }

    public static boolean isAppInForeground(Context context) {
        return isAppForeground(context);
    }

    public static boolean isAppOnForeground(Context context) {
        return isAppForeground(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /**
     * The versionName of the manifest, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The system's ANDROID_ID; without one, a random id generated once and kept in preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The lock stops two threads that both miss the stored id from generating and saving
        // different ids; the second thread reads the id the first one saved.
        synchronized (DeviceUtils.class) {
            id = PrefUtils.getString2(DEVICE_UUID_KEY);
            if (TextUtils.isEmpty(id)) {
                // A random UUID without dashes, which is 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                PrefUtils.putString(DEVICE_UUID_KEY, id);
            }
        }
        return id;
    }

    /**
     * The id the chat server knows this device by: the device id, as cached by UserSession.
     */
    public static String getDriverId() {
        return UserSession.getDeviceId();
    }

    /**
     * The uid of the logged-in user, or null if nobody is logged in.
     */
    public static String getUserId() {
        return UserSession.getUid();
    }

    /**
     * One line describing the device, system, app version and network.
     */
    public static String getDeviceInfo(Context context) {
        // For example, on Wi-Fi: model=X, brand=Y, android=13 (sdk 33), app=1.2 (12),
        // network=wifi. Any connection that is not Wi-Fi, not only cellular, is reported as
        // mobile.
        return "model=" + Build.MODEL + ", brand=" + Build.BRAND + ", android="
                + Build.VERSION.RELEASE + " (sdk " + Build.VERSION.SDK_INT + "), app="
                + getVersionName(context) + " (" + getVersionCode(context) + "), network="
                + (isNetworkAvailable(context) ? (isWifiConnected(context) ? "wifi" : "mobile")
                : "none");
    }

    /**
     * An eighth of the memory the VM may use, in bytes: the size for an in-memory bitmap cache.
     */
    public static long getMemoryCacheSize() {
        long size = Runtime.getRuntime().maxMemory() / 8;
        // Capped at Integer.MAX_VALUE so the result fits an int. With a 256 MB heap limit the
        // result is 32 MB.
        return Math.min(size, Integer.MAX_VALUE);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * The platform's navigation_bar_height, or 0 if it is not defined.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, and the check below
        // turns that into a height of 0.
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Colors the status bar of the activity's window (Android 5.0 and later).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar flag would keep the color from showing, and the system
            // draws the bar background only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Below 5.0
            // the method does nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Whether there is a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Null means there is no active network. A network that exists but is still connecting
        // also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only TYPE_WIFI counts, so Ethernet and other types return false.
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /**
     * A short vibration, if the device has a vibrator.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Returns silently when there is no vibrator service or no vibrator hardware.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From Android 8.0 this uses a one-shot VibrationEffect at default amplitude; older
        // versions take the duration directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS,
                    VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    public static void vibrateDevice(Context context) {
        vibrate(context);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Replaces whatever the clipboard held. The "text" label is only a description; the
            // copied content is the text argument. If the service is null, nothing is copied.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Opens the SMS app with the number and the message filled in; the user sends it.
     */
    public static void sendSms(Context context, String phone, String message) {
        // The smsto scheme addresses the number, and the sms_body extra prefills the message.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", message);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // With no SMS app installed, the failure is only logged and the caller gets no signal.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.logException("no sms app", e);
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is missing or no network is active; callers treat
        // both cases as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 reads the basic manifest data, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException("package info not found", e);
            // A null here makes getVersionCode return 0 and getVersionName return an empty string.
            return null;
        }
    }
}
