/*
 * Collects TextView and visibility helpers. show and hide return this so calls can be chained, and
 * the static methods set compound drawables and state-dependent text colors. addLengthLimit caps
 * an EditText's length as counted by StringUtils.byteLength, cutting it with
 * StringUtils.truncateByBytes.
 */
package com.android.ohzb.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ohzb.R;

public class ViewHelper {
	private static ViewHelper instance;

	private ViewHelper(int i) {
	}

	public ViewHelper() {
	}

	private static boolean initialized = false;

	/**
	 * Creates a shared instance lazily under the class lock. The public constructor still allows
	 * other instances, and since there is no instance state, either works.
	 */
	public synchronized static ViewHelper getInstance() {
		if (instance == null) {
			instance = new ViewHelper(1);
		}
		return instance;
	}

	public ViewHelper show(View... view) {
		for (int i = 0; i < view.length; i++) {
			view[i].setVisibility(View.VISIBLE);
		}
		return this;
	}

	public ViewHelper hide(View... view) {
		for (int i = 0; i < view.length; i++) {
			// GONE also frees the view's layout space, unlike INVISIBLE.
			view[i].setVisibility(View.GONE);
		}
		return this;
	}

	public static void setTopDrawable(TextView textView, int drawableId) {
		Drawable d = textView.getResources().getDrawable(drawableId);
		// Setting one slot clears the other three, since all four are passed; intrinsic bounds
		// size the drawable to its own dimensions.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
	}
	
	public static void clearDrawables(TextView textView) {
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	public static void setLeftDrawable(TextView textView, int drawableId) {
		Drawable d = textView.getResources().getDrawable(drawableId);
		textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
	}
	
	public static void setRightDrawable(TextView textView, Drawable d) {
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
	}
	
	public static void setRightDrawableRes(TextView textView, int drawableId) {
		Drawable d = textView.getResources().getDrawable(drawableId);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
	}
	
	public static void setRightDrawableBounds(TextView textView, Drawable drawable) {
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}
	
	public static void setTextColorRes(TextView textView, int resId) {
		// A ColorStateList lets selector resources change the color with the view's pressed or
		// selected state.
		textView.setTextColor(textView.getResources().getColorStateList(resId));
	}
	
	public static void setTextHighlight(TextView textView, boolean highlight) {
		if (highlight) {
			setTextColorRes(textView, R.color.selector_text_orange);
		} else {
			setTextColorRes(textView, R.color.selector_text_white);
		}
	}
	
	public static void setOrangeText(TextView textView) {
		setTextHighlight(textView, true);
	}

	/**
	 * 添加输入框字节长度限制
	 *
	 * @param editText 编辑框
	 * @param byteLength 最大字节长度，中文按2计算
	 * @return
	 */
	public static TextWatcher addLengthLimit(final EditText editText, final int byteLength) {
		final TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With a limit of 4, "ab中文" (6) is truncated to "ab中" (4). setText fires this
				// watcher again, but the shorter text is within the limit, so nothing more
				// happens.
				if (StringUtils.byteLength(s.toString()) > byteLength) {
					String text = StringUtils.truncateByBytes(s.toString(), byteLength);
					editText.setText(text);
					// Moves the cursor to the end of the kept text after setText replaces the
					// content.
					editText.setSelection(text.length());
				}
			}
		};

		editText.addTextChangedListener(textWatcher);

		// Returned so callers can remove it with removeTextChangedListener.
		return textWatcher;
	}
}
