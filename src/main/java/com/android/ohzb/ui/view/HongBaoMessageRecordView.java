/*
 * Builds a red-envelope chat bubble in code. A background image sets the view's own size, a
 * message row (an optional key icon plus two lines of text) sits vertically centered over it, and
 * a claimed-state label is pinned near its bottom. setFrom picks the background images and side
 * margins for incoming or outgoing messages. setType chooses between the plain and the command
 * variant, and setGrabState applies the claimed state on top. setFrom must be called before
 * setType or setGrabState, because those two read the background resource ids it stores.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

public class HongBaoMessageRecordView extends RelativeLayout {

    private ImageView backgroundView;
    private RelativeLayout contentHolder;
    private RelativeLayout messageLayout;
    private ImageView headView;
    private TextView messageText;
    private TextView grabStateText;

    /**
     * Is -1 until setType is called. setGrabState treats -1 like the command type.
     */
    private int type = -1;
    /**
     * 0 and 2 mean unclaimed, and any other value means claimed.
     */
    private int grabState = 0;

    /**
     * These drawable ids are set only by setFrom and stay 0 until then.
     */
    private int normalBgRes;
    private int commandBgRes;
    private int grabbedBgRes;

    public HongBaoMessageRecordView(Context context) {
        this(context, null);
    }

    public HongBaoMessageRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HongBaoMessageRecordView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        // The child views must exist before the styling below can touch them.
        initViews(context);

        //设置字体大小 颜色等属性

        messageText.setTextSize(12);
        messageText.setTextColor(context.getResources().getColor(R.color.hong_bao_orange_text));

        grabStateText.setTextSize(12);
        grabStateText.setTextColor(Color.WHITE);

        headView.setImageResource(R.mipmap.icon_room_command_hong_bao_key);

    }

    /**
     * The background and head views get ids so that RelativeLayout rules can refer to them. The
     * message text is placed to the right of the head icon, and the label is aligned to the
     * background's bottom.
     */
    private void initViews(Context context) {
        backgroundView = new ImageView(context);
        contentHolder = new RelativeLayout(context);
        backgroundView.setId(R.id.background);
        addView(backgroundView);

        messageLayout = new RelativeLayout(context);

        messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        messageLayout.setId(R.id.image_view);

        headView = new ImageView(context);

        headView.setId(R.id.head_view);
        messageLayout.addView(headView);

        messageText = new TextView(context);

        // A fixed height of two lines keeps the row the same height for short and long messages.
        messageText.setLines(2);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.addRule(RIGHT_OF, headView.getId());
        messageLayout.addView(messageText, textLp);

        LayoutParams iconLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iconLp.addRule(CENTER_VERTICAL);
        // A 20dp top padding shifts the message row down inside the bubble.
        messageLayout.setPadding(0, DensityUtils.dp2px(context, 20), 0, 0);

        addView(messageLayout, iconLp);

        grabStateText = new TextView(context);
        LayoutParams grabLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        grabLp.addRule(ALIGN_BOTTOM, backgroundView.getId());
        grabLp.addRule(CENTER_HORIZONTAL);
        // The label sits 10dp above the background's bottom edge, centered horizontally.
        grabLp.bottomMargin = DensityUtils.dp2px(context, 10);
        addView(grabStateText, grabLp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first. The view's size is then replaced by the background
        // image's measured size, so the bubble is exactly as large as the current drawable.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(backgroundView.getMeasuredWidth(), backgroundView.getMeasuredHeight());
    }

    public void setFrom(boolean from) {
        // This casts to RelativeLayout.LayoutParams, which messageLayout has from being added with
        // iconLp.
        LayoutParams layoutParams = (LayoutParams) messageLayout.getLayoutParams();
        if (from) {
            normalBgRes = R.mipmap.icon_hongbao_message_from;
            commandBgRes = R.mipmap.icon_command_hongbao_message_from;
            grabbedBgRes = R.mipmap.icon_hongbao_message_from_grabbed;
            // The margins are raw pixels, not converted from dp. An incoming bubble gets 20 on the
            // left and 36 on the right, and an outgoing bubble is the mirror image.
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 36;
        } else {
            normalBgRes = R.mipmap.icon_hongbao_message_to;
            commandBgRes = R.mipmap.icon_command_hongbao_message_to;
            grabbedBgRes = R.mipmap.icon_hongbao_message_to_grabbed;

            layoutParams.leftMargin = 36;
            layoutParams.rightMargin = 20;
        }
        messageLayout.setLayoutParams(layoutParams);
    }

    /**
     * @param type 1 红包口令类型 0 普通红包类型
     */
    public void setType(int type) {
        this.type = type;
        // Type values other than 0 and 1 change no visibility or background, but the grab state
        // below is still reapplied.
        if (type == 0) {
            headView.setVisibility(GONE);
            grabStateText.setVisibility(GONE);

            backgroundView.setImageResource(normalBgRes);
        } else if (type == 1) {
            headView.setVisibility(VISIBLE);
            grabStateText.setVisibility(VISIBLE);

            backgroundView.setImageResource(commandBgRes);
        }
        // This runs last so the label and background follow the stored grab state. For example,
        // setType(1) makes the label visible, but with grabState 0 setGrabState hides it again.
        setGrabState(grabState);
    }

    public int getType() {
        return this.type;
    }

    /**
     * @param isGrab 是否领取
     */
    public void setGrabState(int isGrab) {
        this.grabState = isGrab;
        // States 0 and 2 hide the label and leave the background as setType set it.
        if (isGrab == 0 || isGrab == 2) {
            grabStateText.setTextColor(Color.WHITE);
            grabStateText.setVisibility(GONE);
        } else {
            // A claimed plain envelope switches to its grabbed background. Type 1, or -1 before
            // setType, uses the command background.
            if (type == 0) {
                backgroundView.setImageResource(grabbedBgRes);
            } else {
                backgroundView.setImageResource(commandBgRes);
            }
            grabStateText.setVisibility(VISIBLE);
            grabStateText.setText("已领取");
            grabStateText.setTextColor(getResources().getColor(R.color.hong_bao_orange_text));
        }
        // The background may have changed, and onMeasure takes its size from the background, so a
        // new layout pass is requested.
        requestLayout();
    }

    public int getGrabState() {
        return grabState;
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
