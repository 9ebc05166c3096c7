/*
 * A member row for the room drawer lists, showing a nickname, an id line and a combined sex,
 * constellation and age badge. It inflates its layout into itself, centres its content vertically,
 * and forwards the badge setters to the SexStarAgeView child.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.ViewHelper;

/**
 * describe:房间抽屉麦上和麦下列表项
 */
public class RoomDrawerMemberItemView extends RelativeLayout {

    private SexStarAgeView sexStarAgeView;

    private TextView nickNameTv;

    private TextView yazhaiIdTv;

    public RoomDrawerMemberItemView(Context context) {
        this(context, null);
    }

    public RoomDrawerMemberItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomDrawerMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates straight into this row, so the lookups below search its own children.
        LayoutInflater.from(context).inflate(R.layout.view_room_drawer_member_item, this);

        sexStarAgeView = (SexStarAgeView) findViewById(R.id.view_sex_star_age);
        nickNameTv = (TextView) findViewById(R.id.tv_nickname);
        yazhaiIdTv = (TextView) findViewById(R.id.tv_yazhai_id);
        setGravity(CENTER_VERTICAL);
    }

    public void setNickName(String nickName) {
        nickNameTv.setText(nickName);
    }

    public void setYazhaiId(String yazhaiId) {
        // Places the yazhai_number string directly before the id, with no separator added.
        yazhaiIdTv.setText(getResources().getString(R.string.yazhai_number) + yazhaiId);
    }

    /**
     * Post 3 sets the icon_room_lord drawable on the nickname. Any other value passes null to
     * ViewHelper.setRightDrawableBounds for the nickname, so a reused row goes through that call
     * when its post changes away from 3.
     */
    public void setPost(int post) {
        //目前仅房主需要显示
        switch (post) {
            default:
                ViewHelper.setRightDrawableBounds(nickNameTv, null);
                break;
            case 3:
                ViewHelper.setRightDrawableRes(nickNameTv, R.mipmap.icon_room_lord);
                break;

        }
    }

    public void setAge(String age) {
        sexStarAgeView.setAge(age);
    }

    public void setAge(int age) {
        // Converts the number before forwarding it; for example, 25 becomes "25".
        setAge(String.valueOf(age));
    }

    public void setSexDrawalble(int sexDrawable) {
        sexStarAgeView.setSexDrawable(sexDrawable);
    }

    public void setTextSize(float textSize) {
        sexStarAgeView.setTextSize(textSize);
    }

    public void setAgeTextColor(int textColor) {
        sexStarAgeView.setAgeTextColor(textColor);
    }

    public void setConstellationTextColor(int textColor2) {
        sexStarAgeView.setConstellationTextColor(textColor2);
    }


}
