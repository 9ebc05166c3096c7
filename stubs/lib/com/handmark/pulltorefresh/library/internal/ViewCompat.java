// Stand-in for the handmark pull-to-refresh library (a fork with extra members): its small view
// helper, of which the app calls setBackground.
package com.handmark.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    private ViewCompat() {
    }

    public static void setBackground(View view, Drawable background) {
        // Unlike the library, which falls back to setBackgroundDrawable below API 16, this stub
        // always calls View.setBackground, which exists only from API 16.
        view.setBackground(background);
    }
}
