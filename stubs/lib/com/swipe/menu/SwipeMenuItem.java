// Stand-in for the com.swipe.menu swipe-menu list library: one button of a row's swipe menu
// (background, title text and size and colour; 90 dp wide).
package com.swipe.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private Drawable background;
    private String title;
    private int titleSize = 16;
    private int titleColor = 0xFFFFFFFF;
    private final int width;

    public SwipeMenuItem(Context context) {
        this.width = Math.round(90 * context.getResources().getDisplayMetrics().density);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getWidth() {
        return width;
    }
}
