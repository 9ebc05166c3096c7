/*
 * Marks mention text in an input with one foreground colour, as its own span type, so mention
 * spans can be found apart from other colour spans.
 */
package com.android.ohzb.ui.view;

import android.text.style.ForegroundColorSpan;

/**
 * 输入框中 @提及 的文字样式
 */
public class MentionSpan extends ForegroundColorSpan {

    public MentionSpan(int color) {
        super(color);
    }
}
