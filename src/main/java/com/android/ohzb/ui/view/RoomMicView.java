/*
 * Abstract seat widget for a room mic slot that switches between an empty state showing a take-mic
 * image and an occupied state with a running voice animation and a gift counter. Subclasses only
 * supply the layout; the constructor inflates it, resets to empty and applies the paired resources
 * picked by colorIndex. Measuring derives a custom width from the mic bar and head area, cached
 * until a state change clears headWidth. Head and gift clicks go to a MicClickListener, and
 * increment popups are hidden later through a private Handler.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.AnimatorHelper;
import com.android.ohzb.util.BitmapUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public abstract class RoomMicView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	protected LinearLayout micLayout;
	private RelativeLayout headLayout;
	protected YzImageView headImage;
	protected YzImageView voiceImage;
	private ImageView silentImage;
	protected TextView nicknameText;
	protected TextView giftText;
	protected TextView zhaibiText;

	protected int headWidth;
	protected int micWidth, micHeight;
	protected int headSize;

	private IncrementHandler incrementHandler = new IncrementHandler();
	private Animator incrementAnim;

	protected RelativeLayout micTopLayout;
	protected RelativeLayout micDownLayout;

	/**
	 * Each table holds two entries and is indexed by colorIndex, so that index must stay at 0 or
	 * 1.
	 */
	private static final int[] micBgRes = {R.drawable.icon_room_on_mic, R.drawable.icon_room_on_mic_pruple};
	private static final int[] micAnimRes = {R.drawable.anim_voice, R.drawable.anim_voice_purple};
	private static final int[] silentRes = {R.drawable.icon_room_voice_silent, R.drawable.icon_room_voice_silent};
	private static final int[] giftRes = {R.drawable.icon_room_head_gift, R.drawable.icon_room_head_gift_pruple};
	private static final int[] headBgRes = {R.drawable.icon_room_head_head_bg, R.drawable.icon_room_head_head_bg_purple};
	private static final int[] getMicRes = {R.drawable.icon_room_head_getmic, R.drawable.icon_room_head_getmic_purple};
	private static final int[] nameBgRes = {R.drawable.icon_room_head_name_bg, R.drawable.icon_room_head_name_bg_purple};

	protected AnimationDrawable voiceAnim;
	private int headLayoutWidth;
	private int headLayoutHeight;
	private boolean touched;
	private MicClickListener micClickListener;
	private int colorIndex;
	private boolean onMic;

	public interface MicClickListener {
		void onHeadClick();

		void onGiftClick();
	}

	public RoomMicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoomMicView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Order matters: initViews fills the fields that resetState and applyStyle dereference. It
		// also calls getLayout from this superclass constructor, so subclass overrides must not
		// depend on subclass fields.
		initViews(context);
		resetState();
		applyStyle();
	}

	protected void initViews(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		giftText = (TextView) findViewById(R.id.gift_view);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head_view);
		headImage = (YzImageView) findViewById(R.id.iv_head);
		micLayout = (LinearLayout) findViewById(R.id.ll_mic);
		voiceImage = (YzImageView) findViewById(R.id.iv_voice);
		silentImage = (ImageView) findViewById(R.id.iv_voice_silent);
		micTopLayout = (RelativeLayout) findViewById(R.id.rl_mic_top);
		micDownLayout = (RelativeLayout) findViewById(R.id.rl_mic_down);
		zhaibiText = (TextView) findViewById(R.id.tv_zhaibi_increment);

		// onTouch returns false, so the touch listener only tints the head and the click listener
		// still fires.
		headLayout.setOnTouchListener(this);
		headLayout.setOnClickListener(this);
		giftText.setOnClickListener(this);
	}

	protected abstract int getLayout();

	@Override
	public void onClick(View v) {
		if (micClickListener != null) {
			switch (v.getId()) {
				case R.id.rl_head_view:
					micClickListener.onHeadClick();
					break;
				case R.id.gift_view:
					micClickListener.onGiftClick();
					break;
			}
		}
	}

	protected void updateSizes() {
		headSize = micLayout.getMeasuredHeight();
		headLayoutWidth = headLayout.getMeasuredWidth();
		headLayoutHeight = headLayout.getMeasuredHeight();

		// Half the head area plus a fixed share of the mic bar width; for example a 100px head
		// area and a 131px mic bar give 50 + 122 = 172.
		headWidth = (int) (headLayoutWidth / 2 + micLayout.getMeasuredWidth() * 0.9312977099236641);
		micWidth = micLayout.getMeasuredWidth();
		micHeight = micLayout.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A zero headWidth marks the cached sizes as stale; getMic, resetState and applyStyle
		// clear it so this pass re-reads the children just measured above.
		if (headWidth == 0) {
			updateSizes();
		}
		adjustHeadSize();
		adjustGiftPadding();
		// Replaces the width the parent measured with the derived headWidth, keeping the measured
		// height.
		setMeasuredDimension(headWidth, getMeasuredHeight());
	}

	private void adjustHeadSize() {
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) headImage.getLayoutParams();
		// Makes the head image square, sized to the mic bar's measured height.
		layoutParams.width = headSize;
		layoutParams.height = headSize;
		headImage.setLayoutParams(layoutParams);
	}

	private void adjustGiftPadding() {
		// Padding is taken as fractions of the label's own measured size; a 140 by 140 label gets
		// 47 left, 12 top, 10 right and 1 bottom.
		giftText.setPadding((int) (giftText.getMeasuredWidth() * 0.3357142857142857),
				(int) (giftText.getMeasuredHeight() * 0.08571428571428572),
				(int) (giftText.getMeasuredWidth() * 0.07142857142857142),
				(int) (giftText.getMeasuredHeight() * 0.007142857142857143));
	}

	//设置风格
	public void applyStyle() {
		colorIndex = colorIndex;
		headWidth = 0;
		nicknameText.setBackgroundResource(nameBgRes[colorIndex]);
		giftText.setBackgroundResource(giftRes[colorIndex]);
		headImage.setBackgroundResource(headBgRes[colorIndex]);
		// While nobody is on the mic the head shows the take-mic image for the current color.
		if (!onMic) {
			headImage.setImageResource(getMicRes[colorIndex]);
		}
		micLayout.setBackgroundResource(micBgRes[colorIndex]);
		if (onMic) {
			if (voiceAnim != null && voiceAnim.isRunning()) {
				voiceAnim.stop();
			}
			voiceImage.setBackgroundResource(micAnimRes[colorIndex]);
			voiceAnim = (AnimationDrawable) voiceImage.getDrawable();
			voiceAnim.start();
		} else {
			silentImage.setBackgroundResource(silentRes[colorIndex]);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touched = true;
				applyTouchFilter(touched);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touched = false;
				applyTouchFilter(touched);
				break;
		}
		return false;
	}

	private void applyTouchFilter(boolean touched) {
		if (touched) {
			nicknameText.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			// The head drawable may be absent before any image is set, hence the null checks; a
			// gray multiply darkens it while pressed.
			if (headImage.getDrawable() != null) {
				headImage.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			}
		} else {
			nicknameText.getBackground().clearColorFilter();
			if (headImage.getDrawable() != null) {
				headImage.getDrawable().clearColorFilter();
			}
		}
	}

	public void setNickname(String name) {
		nicknameText.setText(name);
	}

	public void setHead(String url) {
		LegacyImageLoader.loadDefaultAvatar(headImage, url, new RequestListener() {
			@Override
			public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
				// Returning false on failure leaves Glide's own error handling in place.
				return false;
			}

			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
					boolean isFirstResource) {
				// A loaded avatar is shown only while the seat is occupied, so an image arriving
				// after resetState does not replace the take-mic picture. The current pressed tint
				// is reapplied to the new drawable.
				if (onMic && resource instanceof Drawable) {
					headImage.setImageDrawable(new BitmapDrawable(getResources(), BitmapUtils
							.drawableToBitmapAuto((Drawable) resource)));
					applyTouchFilter(touched);
				}
				// Returning true tells Glide the resource was handled, so Glide does not set it on
				// the target itself, even when the seat is empty.
				return true;
			}
		});
	}

	public void setHead(int srcId) {
		headImage.setImageResource(srcId);
	}

	public void setGiftNum(int num) {
		giftText.setText(String.valueOf(num));
	}

	public void setZhaibiIncrement(int increment) {
		// Cancels any running fade and resets position and alpha so a new increment always starts
		// fully visible in place.
		if (incrementAnim != null) {
			incrementAnim.cancel();
		}
		zhaibiText.setText("+" + increment);
		zhaibiText.setVisibility(View.VISIBLE);
		ViewCompat.setTranslationY(zhaibiText, 0);
		ViewCompat.setAlpha(zhaibiText, 1);
		// Dropping pending hide messages restarts the one-second timer; two calls 500ms apart keep
		// the text up until 1000ms after the second.
		incrementHandler.removeCallbacksAndMessages(null);
		incrementHandler.scheduleIncrementHide(1000);
	}

	public void getMic() {
		onMic = true;
		headWidth = 0;
		giftText.setVisibility(View.VISIBLE);
		voiceImage.setVisibility(View.VISIBLE);
		silentImage.setVisibility(View.GONE);
		voiceImage.setImageResource(micAnimRes[colorIndex]);
		voiceAnim = (AnimationDrawable) voiceImage.getDrawable();
		if (voiceAnim != null && !voiceAnim.isRunning()) {
			voiceAnim.start();
		}
	}

	public void setOnMicClickListener(MicClickListener listener) {
		this.micClickListener = listener;
	}

	/**
	 * Returns the seat to the empty state: gift and voice hidden, fixed nickname label, voice
	 * animation stopped and the take-mic image restored.
	 */
	public void resetState() {
		onMic = false;
		headWidth = 0;
		giftText.setVisibility(View.GONE);
		voiceImage.setVisibility(View.GONE);
		silentImage.setVisibility(View.VISIBLE);
		nicknameText.setText("上麦");
		if (voiceAnim != null && voiceAnim.isRunning()) {
			voiceAnim.stop();
		}
		silentImage.setImageResource(silentRes[colorIndex]);
		headImage.setImageResource(getMicRes[colorIndex]);
		applyTouchFilter(touched);
	}

	/**
	 * Delays the increment popup's hide; the message content is not inspected, so every message it
	 * receives triggers the same animation.
	 */
	private class IncrementHandler extends Handler {

		public void scheduleIncrementHide(long delay) {
			sendEmptyMessageDelayed(291, delay);
		}

		@Override
		public void handleMessage(Message msg) {
			// Moves the popup up by the head height minus the nickname height, for example 120 -
			// 30 = 90px, while fading from 1 to 0 over one second, then hides it.
			final float moveDistance = headImage.getHeight() - nicknameText.getHeight();
			incrementAnim = AnimatorHelper.playTogether(1000, new AccelerateDecelerateInterpolator(),
					new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							zhaibiText.setVisibility(View.GONE);
						}

					}, AnimatorHelper
							.createTranslationYAnimator(zhaibiText, 0, -moveDistance), AnimatorHelper
							.createAlphaAnimator(zhaibiText, 1, 0));
		}

	}

}
