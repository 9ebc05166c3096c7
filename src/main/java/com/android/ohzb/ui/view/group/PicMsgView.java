/*
 * Wraps a ChatImageView inflated from its layout and forwards the bitmap, percent and
 * progress-mode setters to it unchanged. All sizing, clipping and progress drawing happen inside
 * that inner view.
 */
package com.android.ohzb.ui.view.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.ohzb.R;

public class PicMsgView extends FrameLayout
{
	private ChatImageView chatImageView;
    public PicMsgView(Context context) 
    {
        super(context);
        initView();
    }

    public PicMsgView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
    	LayoutInflater.from(getContext()).inflate(R.layout.view_pic_msg, this);
    	// This id must match the one in the inflated layout, or the forwarding setters have no
    	// target.
    	chatImageView = (ChatImageView) findViewById(R.id.chat_view);
    }
    
    public void setBitmap(Bitmap bitmap)
    {
    	chatImageView.setBitmap(bitmap);
    }
    
    public void setPercent(int percent)
    {
    	chatImageView.setPercent(percent);
    }
    
    public void setProgressMode(int mode)
    {
    	chatImageView.setProgressMode(mode);
    }
}
