/*
 * A two-state toggle. A tap flips the state, moves the circle right (on) or left (off), colors the
 * active side's label green and the other white, then tells the listener. setButtonSwitch changes
 * the same visuals without notifying anyone, so it can set an initial state silently.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class BarrageSwitcherView extends FrameLayout {
	private TextView tvOff, tvOn;
	private View circle;
	private boolean switchedOn;
	private OnButtonSwitchListener switchListener;

	public BarrageSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_barrage_switcher, this);
		tvOff = (TextView) findViewById(R.id.tv_off);
		tvOn = (TextView) findViewById(R.id.tv_on);
		circle = findViewById(R.id.v_circle);
		// The whole frame is the click target. The state is updated before the listener runs, so
		// the listener receives the new value.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setButtonSwitch(!switchedOn);
				if (switchListener != null) {
					switchListener.onSwitched(switchedOn);
				}
			}
		});
	}

	/**
	 * 设置开关切换的监听
	 */
	public void setOnButtonSwitchListener(OnButtonSwitchListener listener) {
		this.switchListener = listener;
	}

	public void setButtonSwitch(boolean isOn) {
		int textColorLeft, textColorRight;
		switchedOn = isOn;
		// Edits the circle's existing layout params; the setLayoutParams call at the end makes the
		// gravity change take effect.
		FrameLayout.LayoutParams layoutParams = (LayoutParams) circle
				.getLayoutParams();
		if (switchedOn) {
			layoutParams.gravity = Gravity.RIGHT;
			textColorRight = getResources().getColor(R.color.green);
			textColorLeft = Color.WHITE;
		} else {
			layoutParams.gravity = Gravity.LEFT;
			textColorLeft = getResources().getColor(R.color.green);
			textColorRight = Color.WHITE;
		}
		tvOff.setTextColor(textColorLeft);
		tvOn.setTextColor(textColorRight);
		circle.setLayoutParams(layoutParams);
	}

	public interface OnButtonSwitchListener {
		void onSwitched(boolean isSwitchingOn);
	}

}
