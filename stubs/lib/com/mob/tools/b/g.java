// Stand-in for the mob tools resource helper under its shrunk name (part of the ShareSDK service
// kit, not served). e(context, category) = the cache path ShareManager writes its share image
// into: the app's cache folder (or a sub folder named by category), created if missing.
package com.mob.tools.b;

import android.content.Context;

import java.io.File;

public class g {

    public static String e(Context context, String category) {
        File dir = category == null ? context.getCacheDir() : new File(context.getCacheDir(), category);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
