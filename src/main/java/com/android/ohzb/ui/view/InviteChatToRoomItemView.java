/*
 * Inflates the invite layout into itself and keeps references to its avatar, name, content, accept
 * button and progress bar. The setters forward an image URL, texts, a click listener, a tag and a
 * visibility value to those children. Both constructors inflate before returning, so every setter
 * finds its view ready.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;

/**
 * 用于显示聊天交流被邀请进入房间的控件
 */
public class InviteChatToRoomItemView extends RelativeLayout {

    private FaceImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView inviteAccessBtn;
    private ProgressBar progressBar;

    public InviteChatToRoomItemView(Context context) {
        super(context);
        this.initViews(context);
    }

    public InviteChatToRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the children directly to it, which is what
        // lets findViewById below find them.
        LayoutInflater.from(context).inflate(R.layout.view_chat_invite_room, this);

        avatarView = (FaceImageView) findViewById(R.id.head_view);
        nameView = (TextView) findViewById(R.id.tv_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        inviteAccessBtn = (TextView)findViewById(R.id.btn_invit_access);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
    }

    public void setHeadViewUrl(String url){
        LegacyImageLoader.loadImage(avatarView, url);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    public void setContent(String content){
        contentView.setText(content);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        inviteAccessBtn.setOnClickListener(listener);
    }

    /**
     * The tag is stored on the button itself, so a click listener can read it back from the view
     * it receives.
     */
    public void setButtonTag(Object obj){
        inviteAccessBtn.setTag(obj);
    }

    public TextView getInviteAccessBtn(){
        return inviteAccessBtn;
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setAccessBtnIsVisible(int visible){
        inviteAccessBtn.setVisibility(visible);
    }
}
