/*
 * Sets up process-wide state when the app starts: static references to the application and its
 * context, the recent-chat handler, and a receiver for the chat service's reconnect broadcasts.
 * Other classes read these statics directly instead of being handed them. getSoundPool builds the
 * notification sound pool lazily, and only after onCreate has set appContext.
 */
package com.android.ohzb;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;

import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.helper.ChatHelper;
import com.android.ohzb.helper.RecentChatHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: holds the app-wide context, the stack of open activities and the
 * main-thread handler that batches recent-chat updates and plays the message sound.
 */
public class YzApplication extends Application {

    /**
     * The API root; the code's own host is a placeholder, so runs and tests point this setting at
     * the server they use.
     */
    public static final String API_URL_PROPERTY = "ohzb.api.url";

    public static Context appContext;
    public static YzApplication instance;
    /**
     * A plain ArrayList with no locking, so it stays consistent only if every add and remove
     * happens on one thread.
     */
    public static List<BaseActivity> activityStack = new ArrayList<BaseActivity>();
    public static RecentChatHandler chatManager;
    public static boolean isInForeground;
    public static int loginState;
    public static boolean isInitialized;
    public static Bitmap cachedBitmap;
    /** Sound ids by kind: 0 is the new-message sound, 1 the launch sound. */
    public static Map<Integer, Integer> soundIdMap;
    /**
     * Created by the first getSoundPool call that finds appContext set, then reused; all access
     * goes through that synchronized method.
     */
    private static SoundPool soundPool;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are assigned before anything else so that the RecentChatHandler
        // built next, and any static reader, already sees them.
        instance = this;
        appContext = getApplicationContext();
        chatManager = new RecentChatHandler(appContext);
        // The IM service asks the app to reconnect through these broadcasts.
        IntentFilter imFilter = new IntentFilter(ChatHelper.serviceDeadAction);
        imFilter.addAction(ChatHelper.serviceExceptionAction);
        // Registered on the application rather than on an activity, so the receiver stays active
        // for the life of the process.
        registerReceiver(new ChatHelper.ImStarterBroadcast(), imFilter);
    }

    /**
     * Read by ApiUrls when it loads, so it works before onCreate. No trailing slash.
     */
    public static String getApiUrl() {
        // The property is read on every call; when it is unset, the built-in default host is
        // returned.
        return System.getProperty(API_URL_PROPERTY, "http://api.liveshow.example");
    }

    public static synchronized SoundPool getSoundPool() {
        // Before onCreate has run, appContext is null, so this returns null instead of building a
        // pool, and a later call can still create it. Example: the first call after onCreate
        // creates a one-stream pool on the notification stream and loads both sounds; every later
        // call returns that same pool.
        if (soundPool == null && appContext != null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            soundIdMap = new HashMap<Integer, Integer>();
            // load returns the sound id at once while decoding continues in the background, so a
            // play issued right after creation may stay silent until loading finishes.
            soundIdMap.put(0, soundPool.load(appContext, R.raw.message, 1));
            soundIdMap.put(1, soundPool.load(appContext, R.raw.launch, 1));
        }
        return soundPool;
    }
}
