/*
 * Passes the two standard view constructors through to BaseGridView and adds nothing of its own.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class ChatFaceGridView extends BaseGridView {

    public ChatFaceGridView(Context context) {
        super(context);
    }

    public ChatFaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
