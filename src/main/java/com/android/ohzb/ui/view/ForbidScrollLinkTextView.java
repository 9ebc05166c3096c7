/*
 * Link text view whose drags are swallowed so it never scrolls.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ForbidScrollLinkTextView extends LinkTextView {

	public ForbidScrollLinkTextView(Context context) {
		super(context);
	}

	public ForbidScrollLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ForbidScrollLinkTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Move events are consumed without delivery; every other event goes straight to this
		// view's own onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
