/*
 * Builds a chat invite card in code: an image at the back, a gradient view and a frame view
 * stacked over it, and a content layout on top with a one-line title, body text and a button.
 * onMeasure sizes the whole card from the image's measured size and forces the overlays and the
 * content to match it, storing imageWidth and imageOffset for onLayout. setFrom picks the
 * drawables and the button's visibility, and onLayout reads the same flag to decide whether the
 * content starts at the left edge or imageOffset pixels in.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.DensityUtils;

public class ChatInviteToRoomItemView extends RelativeLayout {

	/**
	 * True places the content at x 0 and hides the button; false shifts the content right by
	 * imageOffset and shows the button.
	 */
	private boolean from;
	
	private Context context;

	private ChatInviteImageView imageView;

	private View gradientView;
	
	private View frameView;

	private RelativeLayout contentLayout;

	private TextView titleView;

	private TextView contentView;

	private TextView buttonView;

	/**
	 * Both are written in onMeasure and read in onLayout, so they only hold real values after a
	 * measure pass.
	 */
	private int imageWidth;

	private int imageOffset;

	public ChatInviteToRoomItemView(Context context) {
		this(context, null);
	}

	public ChatInviteToRoomItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initLayout creates the child views, so it must run before applyTextStyles, which
		// dereferences them.
		initLayout(context);
		applyTextStyles();
	}

	private void applyTextStyles() {
		Resources res = getResources();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.size_normal_15sp));
		titleView.setTextColor(0xffffffff);
		
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.size_small_12sp));
		contentView.setTextColor(0xffffffff);
		
		buttonView.setBackgroundResource(R.drawable.shape_orange_round_rect);
		buttonView.setTextColor(0xffffffff);
		buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.size_normal_14sp));
		
		imageView.setCombine(true);
	}

	private void initLayout(Context context) {
		this.context = context;
		imageView = new ChatInviteImageView(context);
		contentLayout = new RelativeLayout(context);
		titleView = new TextView(context);
		contentView = new TextView(context);
		buttonView = new TextView(context);

		RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageView.setId(R.id.face_imageview);
		// Children are drawn in the order they are added, so the image sits below the gradient,
		// the frame and the content layout.
		this.addView(imageView, param);
		
		gradientView = new View(context);
		// Added without layout params; its real size is forced to the image's size in onMeasure.
		this.addView(gradientView);
		
		frameView = new View(context);
		this.addView(frameView);

		// 标题
		param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		param.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		param.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		param.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		titleView.setMaxLines(1);
		// The id must be set before the content text's BELOW rule reads titleView.getId().
		titleView.setId(R.id.tv_title);
		contentLayout.addView(titleView, param);

		// 内容
		param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		param.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		param.addRule(RelativeLayout.BELOW, titleView.getId());
		param.topMargin = DensityUtils.dpToPx(context, 2.0F);
		contentView.setId(R.id.tv_content);
		contentLayout.addView(contentView, param);

		// 按钮
		param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// contentLayout is measured to the image's height, so bottom alignment keeps the button on
		// the card's lower edge.
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		int padding = getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		param.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_smallest);
		param.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_smaller);
		param.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_smaller);
		buttonView.setId(R.id.button);
		buttonView.setGravity(Gravity.CENTER);
		buttonView.setPadding(padding, padding, padding, padding);
		contentLayout.addView(buttonView, param);

		addView(contentLayout);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base RelativeLayout pass measures every child, which yields the image size read
		// below; the other children are then measured again with exact specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// measure image
		int width = imageView.getMeasuredWidth();
		int height = imageView.getMeasuredHeight();
		imageWidth = width;
		
		float rate = 0.9439655F;

		// For a 100 px image, 100 × 0.9439655 = 94.39 truncates to 94, so imageOffset is 6 and the
		// content is measured 94 px wide.
		imageOffset = width - (int) (width * rate);

		int mWidthSpec = MeasureSpec.makeMeasureSpec(imageWidth - imageOffset, MeasureSpec.EXACTLY);
		int mHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		contentLayout.measure(mWidthSpec, mHeightSpec);
		
		int gradientWidthSpec = MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY);
		int gradientHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		gradientView.measure(gradientWidthSpec, gradientHeightSpec);
		
		int frameWidthSpec = MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY);
		int frameHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		frameView.measure(frameWidthSpec, frameHeightSpec);

		// The card takes the image's measured size whatever specs the parent passed in.
		setMeasuredDimension(imageWidth, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed on every pass, so a new from value or text at an unchanged size
		// still moves and lays them out.
		imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
		
		gradientView.layout(0, 0, gradientView.getMeasuredWidth(), gradientView.getMeasuredHeight());
		
		frameView.layout(0, 0, frameView.getMeasuredWidth(), frameView.getMeasuredHeight());

		if (from) {
			contentLayout.layout(0, 0, contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
		} else {
			// With the 100 px example the content spans x 6 to 100, leaving the left 6 px of the
			// image uncovered; the from case spans 0 to 94.
			contentLayout.layout(imageOffset, 0, imageOffset + contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
		}

	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	public void setButtonText(String text) {
		buttonView.setText(text);
	}

	/**
	 * Call before the next layout pass, which places the content by the from value.
	 */
	public void setFrom(boolean from) {
		this.from = from;
		if (from) {
			imageView.setBackgroundResource(R.drawable.icon_chat_message_record_info_from_bg);
			
			gradientView.setBackgroundResource(R.drawable.icon_chat_gradient_from);
			
			// GONE takes the button out of the content layout's measurement as well as out of
			// view.
			buttonView.setVisibility(View.GONE);
			
			frameView.setBackgroundResource(R.drawable.icon_chat_message_record_info_frame_from);
		} else {
			imageView.setBackgroundResource(R.drawable.icon_chat_message_record_info_to_bg);
			
			gradientView.setBackgroundResource(R.drawable.icon_chat_gradient_to);
			
			buttonView.setVisibility(View.VISIBLE);
			
			frameView.setBackgroundResource(R.drawable.icon_chat_message_record_info_frame_to);
		}
	}

	public void setButtonClickListener(OnClickListener l) {
		buttonView.setOnClickListener(l);
	}
	
	public void setImageViewBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
	
	public void setImageViewUrl(String url) {
		LegacyImageLoader.loadImage(imageView, url);
	}
}
