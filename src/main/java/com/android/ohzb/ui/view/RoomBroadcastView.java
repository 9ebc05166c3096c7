/*
 * Inflates the room broadcast layout into itself and keeps references to its name, icon and
 * content views along with the screen width. It also listens to animations and hides itself when
 * one ends. Only the XML constructor is provided.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.ScreenUtils;

/**
 * 房间播报view
 */
public class RoomBroadcastView extends LinearLayout implements Animation.AnimationListener {

	private TextView nameView;
	private TextView contentView;
	private ImageView broadcastIcon;
	private View contentLayout;

	private int screenWidth;

	public RoomBroadcastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private Context context;

	private void init(Context context) {
		this.context = context;
		// Passing this as the root attaches the layout's views directly, so the findViewById calls
		// below find them.
		LayoutInflater.from(context).inflate(R.layout.view_room_broadcast, this);
		nameView = (TextView) findViewById(R.id.tv_name);
		broadcastIcon = (ImageView) findViewById(R.id.iv_broadcast);
		contentView = (TextView) findViewById(R.id.tv_content);
		contentLayout = findViewById(R.id.ll_content);

		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view ends as GONE, so a caller has to make it visible again before the next
		// animation shows anything.
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}


}
