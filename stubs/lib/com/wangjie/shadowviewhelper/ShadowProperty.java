// Stand-in for the ShadowViewHelper library (wangjie): the look of a shadow. The app calls the
// setters by their shrunk names: a(color) sets the shadow colour, b(radius) its radius in pixels.
package com.wangjie.shadowviewhelper;

public class ShadowProperty {

    private int shadowColor = 0x33000000;
    private int shadowRadius;

    /** Sets the shadow colour (ARGB). */
    public ShadowProperty a(int color) {
        shadowColor = color;
        return this;
    }

    /** Sets the shadow radius in pixels: how far the shadow spreads around the view. */
    public ShadowProperty b(int radius) {
        shadowRadius = Math.max(0, radius);
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }
}
