/*
 * Shows an elapsed count as minutes and seconds in a centered TextView. TickHandler increments the
 * count, redraws the text, notifies the optional OnTickListener, and reschedules itself one second
 * later only while running is true.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 计时器
 * 
 */
public class TickerView extends TextView {
	private int tick; // 从0开始，增1累加
	private TickHandler tickHandler;
	private boolean running;
	private OnTickListener listener;

	public TickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Created without a Looper, so it runs on the looper of the thread that builds the view.
		tickHandler = new TickHandler();
		setGravity(Gravity.CENTER);
		updateText();
	}

	private void updateText() {
		// Minutes are not wrapped into hours: tick 125 gives "2:05" and tick 3600 gives "60:00".
		int minute = tick / 60;
		int second = tick % 60;
		String text = String.format("%d:%02d", minute, second);
		setText(text);
	}

	public void setListener(OnTickListener listener) {
		this.listener = listener;
	}

	public int getTick() {
		return tick;
	}

	/**
	 * 计时器
	 * 
	 */
	private class TickHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			tick++;
			updateText();
			if (listener != null) {
				listener.onTick(tick);
			}
			if (running) {
				// Any message advances the count; 291 is just the value this self-rescheduling
				// uses.
				sendEmptyMessageDelayed(291, 1000L);
			}
		}
	}

	/**
	 * 计时器监听接口
	 * 
	 */
	public interface OnTickListener {
		/**
		 * 通知Tick变更
		 * 
		 * @param tick
		 */
		public void onTick(int tick);
	}
}
