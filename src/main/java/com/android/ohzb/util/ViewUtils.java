/*
 * Helpers for view state: switching visibility between VISIBLE and GONE, and applying an enabled
 * flag to a whole view tree.
 */
package com.android.ohzb.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View 状态工具类
 */
public class ViewUtils {

    /**
     * Shows the view, or hides it with GONE so it takes no space.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the enabled state of the view and of every view below it.
     */
    public static void setEnabledRecursively(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks nested groups depth first, so every descendant gets the same flag as the root.
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursively(group.getChildAt(i), enabled);
            }
        }
    }
}
