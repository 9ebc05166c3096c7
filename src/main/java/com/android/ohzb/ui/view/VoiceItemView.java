/*
 * Shows a voice message row with a play button, an animated GIF image and a duration label.
 * setVoiceImage loads the GIF asynchronously, and startPlay and stopPlay swap the button icon and
 * start or stop the animation. The playing flag links the two, so a GIF that arrives after
 * startPlay begins animating at once.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class VoiceItemView extends LinearLayout {
	private ImageButton playButton;
	private YzImageView voiceImageView;
	private TextView durationView;
	private com.bumptech.glide.load.resource.gif.GifDrawable animDrawable;
	private boolean playing;
	/**
	 * Icon resource ids for the play and stop states; both stay 0 until their setters are called.
	 */
	private int resPlay, resStop;

	public VoiceItemView(Context context) {
		super(context);
		initView(context);
	}

	public VoiceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_item_voice, this);
		playButton = (ImageButton) findViewById(R.id.btn_play);
		voiceImageView = (YzImageView) findViewById(R.id.voice_view);
		durationView = (TextView) findViewById(R.id.tv_duration);
	}

	public void setResPlay(int resId) {
		this.resPlay = resId;
	}

	public void setResStop(int resId) {
		this.resStop = resId;
	}

	public void setVoiceImage(String url) {
		// The target receives the decoded GifDrawable later, and until then animDrawable is null.
		LegacyImageLoader.loadImage(getContext(), url,
				new SimpleTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {

			@Override
			public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource,
					GlideAnimation<? super com.bumptech.glide.load.resource.gif.GifDrawable> glideAnimation) {
				voiceImageView.setImageDrawable(resource);
				animDrawable = resource;
				// Catches up with a startPlay call made before the image finished loading.
				if (playing) {
					animDrawable.start();
				}
			}
		});
	}

	public void setDurationColor(int color) {
		durationView.setTextColor(color);
	}

	public void setOnPlayClickListener(View.OnClickListener listener) {
		playButton.setOnClickListener(listener);
	}

	/**
	 * 开始播放
	 * 
	 * @return 是否成功
	 */
	public boolean startPlay() {
		boolean success = true;
		// Set even when no drawable exists yet, so the animation still starts when the image
		// arrives; a false return only means it did not start now.
		playing = true;
		// While playing, the button shows the stop icon.
		playButton.setImageResource(resStop);
		if (animDrawable != null) {
			animDrawable.start();
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * 停止播放（会有默认图标）
	 * 
	 * @return 是否成功
	 */
	public boolean stopPlay() {
		boolean success = false;
		// Cleared first so that an image arriving later does not start animating; the method
		// returns true only if there was an animation to stop.
		playing = false;
		playButton.setImageResource(resPlay);
		if (animDrawable != null) {
			animDrawable.stop();
			success = true;
		}
		return success;
	}

	/**
	 * 设置时长
	 * 
	 * @param duration
	 */
	public void setDuration(String duration) {
		durationView.setText(duration);
	}

	/**
	 * 设置播放按钮tag
	 * 
	 * @param data
	 */
	public void setPlayButtonTag(Object data) {
		playButton.setTag(data);
	}

	/**
	 * 获取播放按钮tag
	 */
	public Object getPlayButtonTag() {
		return playButton.getTag();
	}

}
