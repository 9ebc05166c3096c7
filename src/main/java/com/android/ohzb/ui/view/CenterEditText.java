/*
 * Centres the text and hint of an EditText in both constructors, so it holds whether the box is
 * built in code or inflated from XML; a later setGravity call replaces it.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * An EditText whose text and hint sit in the centre of the box.
 */
public class CenterEditText extends EditText {

    public CenterEditText(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
