/*
 * Header block that inflates a fixed layout holding the room master's avatar, a crown image, a
 * name and a people count, and exposes small setters over them.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class RoomMasterAvatarView extends LinearLayout {

    private YzImageView masterAvatar;
    private YzImageView crownImg;
    private YzTextView masterName;
    private YzTextView peopleNum;
    private Context context;

    public RoomMasterAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_room_master_avatar, this, true);
        masterAvatar = (YzImageView) findViewById(R.id.yziv_master_avatar);
        crownImg = (YzImageView) findViewById(R.id.yziv_crown_img);
        masterName = (YzTextView) findViewById(R.id.yztv_master_name);
        peopleNum = (YzTextView) findViewById(R.id.yztv_people_num);
    }

    /**
     * Both image views are returned as they are so callers can load pictures into them directly;
     * this view never sets their content itself.
     */
    public ImageView getMasterAvatar() {
        return masterAvatar;
    }

    public ImageView getCrownImg() {
        return crownImg;
    }

    public void setMasterName(String name) {
        masterName.setText(name);
    }

    public void setPeopleNumber(long number) {
        // Concatenation gives the plain decimal form, for example 1234 becomes "1234", with no
        // digit grouping.
        peopleNum.setText(number + "");
    }
}
