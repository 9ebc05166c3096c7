/*
 * Extends the base picture view with a type flag that picks between two sets of drawables: type 0
 * uses the from resources and any other value the to resources. setCombineBitmap and each show
 * method consult the flag before acting.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;

public class ChatPictureImageView extends BasePictureImageView {
	
	private int loadingResId = R.drawable.icon_loading_pic_to;

	private int reloadingResId = R.drawable.icon_reloading_pic_to;

	private int destroyedResId = R.drawable.icon_picture_destroyed_to;
	
    private int toBackgroundResId = R.mipmap.icon_chat_img_to_bg;
	
	private int loadingPlaceholderResId = R.drawable.icon_loading_pic_to;

	private int fromDestroyedResId = R.drawable.icon_picture_destroyed_from;
	
	private int fromResendingResId = R.drawable.icon_resending_pic_from;
	
	private int fromBackgroundResId = R.mipmap.icon_chat_img_from_bg;

	private int type = 0;

	public ChatPictureImageView(Context context) {
		super(context);
	}

	public ChatPictureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayout() {
		return R.layout.view_single_chat_message_send_pic;
	}
	
	public void setType(int type) {
		if (this.type != type) {
			this.type = type;
		}
	}

    /**
     * Sets the background by type first, then delegates to the base implementation.
     */
    @Override
    public void setCombineBitmap(Bitmap bitmap) {
        if(type == 0) {
            setImageBackground(fromBackgroundResId);
        } else {
            setImageBackground(toBackgroundResId);
        }
        super.setCombineBitmap(bitmap);
    }

	public void showReloading() {
		// Acts only for exactly 1, so a type such as 2 gets the to background in setCombineBitmap
		// but no reloading image here.
		if (type == 1) {
			showImageResource(reloadingResId);
		}
	}

	public void showSending() {
		// Does nothing for any type other than 0.
		if (type == 0) {
			failedIcon.setVisibility(View.VISIBLE);
			setShowImage(false);
			picImage.setCombine(true);
		}
	}

	public void showDestroyed() {
		if (type == 0) {
			showImageResource(fromDestroyedResId);
		} else {
			showImageResource(destroyedResId);
		}
	}
}
