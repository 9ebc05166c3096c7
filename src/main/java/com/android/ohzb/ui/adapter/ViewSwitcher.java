/*
 * Keeps registered views and makes only the selected one visible, setting the rest to GONE;
 * selecting an unregistered view hides them all.
 */
package com.android.ohzb.ui.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewSwitcher {

    private List<View> views = new ArrayList<>();

    public void addView(View view) {
        views.add(view);
    }

    public void selectView(View selected) {
        for (View view : views) {
            if (view == selected) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
