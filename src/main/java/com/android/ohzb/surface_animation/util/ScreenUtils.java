/*
 * Measures the activity's content view and caches its size in static fields shared by every
 * caller. Reads the status bar height by reflection on the platform's internal dimension
 * resources.
 */
package com.android.ohzb.surface_animation.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;

    public static void cacheScreenSize(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        screenWidth = content.getWidth();
        screenHeight = content.getHeight();
    }

    public static int getScreenWidth(Activity activity) {
        // 0 means not yet cached; a content view that is not yet laid out reports 0, so the next
        // call measures it again.
        if (screenWidth == 0) {
            cacheScreenSize(activity);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Activity activity) {
        if (screenHeight == 0) {
            cacheScreenSize(activity);
        }
        return screenHeight;
    }

    public static int getStatusBarHeight(Context context){

        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        // Any reflection or resource lookup failure is caught and logged, and 0 is returned.
        try {

            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        return statusBarHeight;
    }
}
