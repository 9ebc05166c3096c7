/*
 * Inflates a chat reply row into this LinearLayout and exposes setters for its text, the reply
 * button's click listener and a tag on that button.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class ChatLikeView extends LinearLayout {

	private TextView replyButton;

	private TextView contentView;

	public ChatLikeView(Context context) {
		super(context);
		initView(context);
	}

	public ChatLikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_like, this);
		replyButton = (TextView) findViewById(R.id.btn_reply);
		contentView = (TextView) findViewById(R.id.tv_content);
	}

	public void setOnReplayClickListener(OnClickListener listener) {
		replyButton.setOnClickListener(listener);
	}

	public void setContent(CharSequence content) {
		contentView.setText(content);
	}

	/**
	 * The tag is set on the same view that is passed to the listener, so getTag() on the clicked
	 * view returns it.
	 */
	public void setBtnReplayTag(Object tag) {
		replyButton.setTag(tag);
	}
}
