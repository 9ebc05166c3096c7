/*
 * Shows a received chat picture in a RelativeLayout inflated from view_message_receive_pic, with
 * an animated progress image over it. setImageViewLoadingBack starts the progress animation and
 * shows a placeholder background at wrap-content size. setImageViewBitmap hides the progress image
 * and shows the bitmap, sized to a fixed background resource. setDefualtBackGroundPic shows a
 * fallback background with no progress image. The click, tag and clickable setters act on the
 * layout itself, not on the inner image.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.LogUtils;

public class ReceivePicImageView extends RelativeLayout{

    /**
     * Both stay null in the layout editor, because initView skips inflation there.
     */
    public ChatImageView picImage;
    public ImageView progressImage;
    private Context context;
    private AnimationDrawable loadingAnimation;


    public ReceivePicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            this.context = context;
            final View view = LayoutInflater.from(context).inflate(
                    R.layout.view_message_receive_pic, this, true);
            picImage = (ChatImageView) view
                    .findViewById(R.id.receive_pic_image_iv);
            progressImage = (ImageView) view.findViewById(R.id.receive_pic_progress);
            progressImage.setImageResource(R.drawable.button_load_white);
            // The cast requires button_load_white to be a frame animation drawable; the animation
            // is only started in setImageViewLoadingBack.
            loadingAnimation = (AnimationDrawable) progressImage.getDrawable();
        }
    }

    public void setImageViewClickListener(OnClickListener l) {
        LogUtils.logInfo("----------设置点击事件--------------");
        setOnClickListener(l);
    }

    /**
     * Decodes the frame resource on every call just to read its pixel size, then sizes picImage to
     * it. For example, a 200x150 frame gives a 200x150 image whatever the bitmap's own size;
     * setCombine is true only in this method.
     */
    public void setImageViewBitmap(Bitmap bitmap) {
            progressImage.setVisibility(View.GONE);
            if (picImage != null) {
                picImage.setCombine(true);
                Bitmap background = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_message_record_to_bg);
                int width = background.getWidth();
                int height = background.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        width, height);
                picImage
                        .setBackgroundResource(R.drawable.icon_message_record_to_bg);
                picImage.setLayoutParams(layoutParams);
                picImage.setImageBitmap(bitmap);
            }
    }

    public void setViewTag(Object object){
        setTag(object);
    }



    public void setImageViewLoadingBack(int imageId) {
        progressImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        picImage.setCombine(false);
        picImage.setBackgroundResource(imageId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        picImage.setLayoutParams(layoutParams);
        // The transparent drawable replaces any earlier bitmap, so only the placeholder background
        // shows.
        picImage.setImageDrawable(getResources().getDrawable(R.drawable.transparent_bg));
    }

    /**
     * Same layout as setImageViewLoadingBack, but the progress image is hidden and no animation is
     * started.
     */
    public void setDefualtBackGroundPic(int imageId){
        if(progressImage!=null){
            progressImage.setVisibility(GONE);
        }

        picImage.setCombine(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        picImage.setLayoutParams(layoutParams);
        picImage.setImageDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        picImage.setBackgroundResource(imageId);
    }

    /**
     * Sets clickability on the whole layout, which is where setImageViewClickListener attaches its
     * listener.
     */
    public void  setImageViewClickable(boolean b){
        this.setClickable(b);
    }
}
