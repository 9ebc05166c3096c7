/*
 * Drives a TextView countdown that ticks once per second. Each tick writes the template with
 * "#Number#" replaced by the remaining whole seconds and keeps the view disabled. The finish
 * writes finishText and enables the view again. setSpanStyle, called before starting, can enlarge
 * a character range of the tick text and set a text size for the finish.
 */
package com.android.ohzb.helper;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.android.ohzb.util.LogUtils;

/**
 * 改变文字显示的倒计时器
 *
 */
public class CountDownTextTimer extends CountDownTimer {

	private String tickTemplate;
	private String finishText;
	private TextView textView;

	private float relativeSize = 1f;
	private int spanStart = 0;
	private int spanEnd = 0;
	private float finishTextSize = 0f;
	
	public CountDownTextTimer(long duration, TextView textView,
			String tickTemplate, String finishText) {
		super(duration, 1000);
		this.textView = textView;
		this.tickTemplate = tickTemplate;
		this.finishText = finishText;
	}

	@Override
	public void onTick(long duration) {
		// Spans apply only when relativeSize is not 1, and their indexes refer to the replaced
		// text. For example, template "#Number#s" at 59999 ms becomes "59s", and a span from 0 to
		// 2 covers "59".
		if (relativeSize != 1) {
			SpannableString sp = new SpannableString(tickTemplate.replace(
					"#Number#", duration / 1000 + ""));
			sp.setSpan(new RelativeSizeSpan(relativeSize), spanStart, spanEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(sp);
		} else {
			textView.setText(tickTemplate.replace("#Number#", duration / 1000
					+ ""));
		}
		LogUtils.logInfo("-----------"
				+ tickTemplate.replace("#Number#", duration / 1000 + "")
				+ "-----------");
		// The view stays disabled and selected while counting; onFinish reverses both.
		textView.setEnabled(false);
		textView.setSelected(true);
	}

	/**
	 * 设置Span样式
	 */
	public void setSpanStyle(float relativeSize, int spanStart, int spanEnd,
			float finishTextSize) {
		this.relativeSize = relativeSize;
		this.spanStart = spanStart;
		this.spanEnd = spanEnd;
		this.finishTextSize = finishTextSize;
	}

	public void startCountdown() {
		this.start();
	}

	@Override
	public void onFinish() {
		if (finishTextSize != 0) {
			textView.setTextSize(finishTextSize);
		}
		textView.setText(finishText);
		LogUtils.logInfo("onFinish-----------" + finishText + "-----------");
		textView.setEnabled(true);
		textView.setSelected(false);
		textView = null;
	}

	public void release() {
		cancel();
		textView = null;
	}
}
