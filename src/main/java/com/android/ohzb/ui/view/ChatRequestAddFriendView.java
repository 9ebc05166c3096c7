/*
 * Inflates a friend-request card and connects its title, subtitle, accept button and progress bar
 * to public setters; the views are looked up once in initView and kept in fields. showProgress and
 * hideProgress only toggle the bar's visibility and leave the button's state alone.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class ChatRequestAddFriendView extends RelativeLayout {

	private TextView titleView;

	private TextView subtitleView;

	private TextView acceptButton;

	private FaceImageView headView;

	private ProgressBar progressBar;

	public ChatRequestAddFriendView(Context context) {
		super(context);
		initView(context);
	}

	public ChatRequestAddFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_request_add_friend, this);

		headView = (FaceImageView) findViewById(R.id.head_view);
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		acceptButton = (TextView) findViewById(R.id.btn_accept);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setOnButtonClickListener(OnClickListener listener) {
		acceptButton.setOnClickListener(listener);
	}
	
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void hideProgress() {
		// GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * The tag lives on the accept button, the view passed to the click listener, so the listener
	 * can read it with getTag().
	 */
	public void setButtonTag(Object tag) {
		acceptButton.setTag(tag);		
	}
	
}
