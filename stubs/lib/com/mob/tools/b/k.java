// Stand-in for the mob tools UI-thread helper under its shrunk name (part of the ShareSDK service
// kit, not served). a(msg, callback) sends the message to the callback on the main looper.
package com.mob.tools.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class k {

    public static boolean a(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
