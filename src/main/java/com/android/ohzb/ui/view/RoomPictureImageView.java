/*
 * Outgoing-picture bubble for the room chat built on the shared picture view; it supplies its own
 * layout and chat background, and keeps that background behind the combined bitmap.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.ohzb.R;

/**
 * 对话界面会话图片view
 */
public class RoomPictureImageView extends BasePictureImageView {

    private int loadingRes = R.drawable.icon_loading_pic_to;
    private int reloadingRes = R.drawable.icon_reloading_pic_to;
    private int resendingRes = R.drawable.icon_resending_pic_to;
    private int destroyedRes = R.drawable.icon_picture_destroyed_to;

    private int chatBgRes = R.mipmap.icon_chat_img_to_bg;

    public RoomPictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    @Override
    protected int getLayout() {
        return R.layout.view_room_message_send_pic;
    }

    private void initBackground() {
        picImage.setImageResource(chatBgRes);
    }

    @Override
    public void setCombineBitmap(Bitmap bitmap) {
        // Hides the failure icon and restores the bubble background before the base class shows
        // the new bitmap.
        failedIcon.setVisibility(GONE);
        setImageBackground(chatBgRes);
        super.setCombineBitmap(bitmap);
    }
}
