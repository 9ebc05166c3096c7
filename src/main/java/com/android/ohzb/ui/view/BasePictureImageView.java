/*
 * Base for picture views whose subclass layout must contain a ChatImageView with id
 * send_pic_image_iv and an ImageView with id iv_failed. Both are looked up once, after inflation.
 * The public methods forward to those two views and switch the image's show and combine flags
 * between progress, plain resource and combined bitmap display.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;

public abstract  class BasePictureImageView extends RelativeLayout {

	private Context context;
	protected ChatImageView picImage;
	protected ImageView failedIcon;

	public BasePictureImageView(Context context) {
		super(context);
		initView(context);
	}

	public BasePictureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// getLayout runs during the superclass constructor, before subclass fields are set.
		LayoutInflater.from(context).inflate(getLayout(), this, true);
		picImage = (ChatImageView) findViewById(R.id.send_pic_image_iv);
		failedIcon = (ImageView) findViewById(R.id.iv_failed);
	}

	protected abstract int getLayout();

	/**
	 * Turns show and combine on before passing the percent, so the image enters that mode whatever
	 * it showed before.
	 */
	public void setPercent(float percent) {
		picImage.setShow(true);
		picImage.setCombine(true);
		picImage.setPercent(percent);
	}
	
	public void setShowImage(boolean isShow) {
		picImage.setShow(isShow);
	}

	public void showImageResource(int resId) {
		// Turns both flags off and clears the background before setting the resource.
		picImage.setCombine(false);
		picImage.setShow(false);
		picImage.setBackgroundResource(R.color.transparent);
		picImage.setImageResource(resId);
	}
	
	public void setImageBackground(int picColor){
		picImage.setBackgroundResource(picColor);
	}
	
	public void setCombineBitmap(Bitmap bitmap){
		picImage.setCombine(true);
		picImage.setCombineImageBitmap(bitmap);
	}
	
	public void setOnFailedClickListener(OnClickListener listener){
		failedIcon.setOnClickListener(listener);
	}
	
	public void setFailedButtonTag(Object obj){
		failedIcon.setTag(obj);
	}

	public ChatImageView getPicImage() {
		return picImage;
	}
	
	public void hideFailedIcon(){
		// GONE frees the icon's layout space as well as hiding it.
		failedIcon.setVisibility(GONE);
	}

}
