/*
 * An EditText subclass that adds no behaviour of its own, with just the plain and the
 * XML-inflation constructors.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class YzEditText extends EditText {

	public YzEditText(Context context) {
		super(context);
	}

	public YzEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
