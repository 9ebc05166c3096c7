package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

import java.util.Random;

/**
 * Avatar with an unread badge at the upper right and a familiar icon at the lower right. Both
 * badges are placed in adjustLayout so their centres lie on the avatar circle.
 */
public class HeadView extends RelativeLayout {
    private static final String TAG = HeadView.class.getSimpleName();

    private YzImageView headImage;
    private TextView unreadView;
    private ImageView familiarView;
    private int familiar;
    private int unread;

    private int headSize; //头像的直径
    private int unreadWidth; //未读数图标的宽度
    private int familiarWidth; //知音等的宽度

    private boolean groupChat = false; //是否为群聊

    public HeadView(Context context) {
        super(context);

        initViews(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadView);

        // Attributes are read by raw index into R.styleable.HeadView, so reordering the styleable
        // declaration silently changes which attribute each index reads.
        groupChat = array.getBoolean(9, false);
        // In group-chat mode the unread text colour, familiar icon and unread text size are not
        // read, and the avatar shows the gray placeholder.
        if(!groupChat){
            //未读数文本的TextColor
            int textColor = array.getColor(5, Color.WHITE);
            unreadView.setTextColor(textColor);

            //知音图标
            Drawable familiar = array.getDrawable(3);
            if(familiar != null){
                familiarView.setImageDrawable(familiar);
            }

            //未读数的文本大小
            int unreadTextSize = array.getDimensionPixelSize(6,
                    DensityUtils.sp2px(context, 10));
            // The size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
            // second time as sp.
            unreadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unreadTextSize);
        }else{
            showPlaceholder();
        }

        //head图片
        Drawable headDrawable = array.getDrawable(0);
        if(headDrawable != null){
            headImage.setImageDrawable(headDrawable);
        }

        //未读数图片
        Drawable unread = array.getDrawable(4);
        if(unread != null){
            // setBackground exists only from Jelly Bean; older releases need the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                unreadView.setBackground(unread);
            }else{
                unreadView.setBackgroundDrawable(unread);
            }
        }

        int headBgColor = array.getColor(1, Color.TRANSPARENT);
        setHeadBackgroundColor(headBgColor);

        int headSize = array.getDimensionPixelSize(2, -1);
        if(headSize != -1){
            setHeadViewWidth(headSize);
        }

        //未读数图标大小
        int size = array.getDimensionPixelSize(7, -1);
        if(size != -1){
            setUnreadViewWidth(size);
        }

        int familiarSize = array.getDimensionPixelSize(8, -1);
        if(familiarSize != -1){
            // This passes the familiar dimension to setFamiliar, which treats it as a visibility
            // flag, not to setFamiliarViewWidth.
            setFamiliar(familiarSize);
        }

        // Styled attribute arrays must be recycled after their values have been read.
        array.recycle();
    }

    private void initViews(Context context){
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_head, this);
        headImage = (YzImageView)findViewById(R.id.iv_head);
        unreadView = (TextView)findViewById(R.id.tv_unread);
        familiarView = (ImageView)findViewById(R.id.iv_familiar);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //调整布局
        adjustLayout();
    }

    /**
     * 调整布局，根据头像的大小，动态调整未读数和知音图标的位置
     */
    private void adjustLayout(){

        //得到头像的大小
        int headWidth = headImage.getMeasuredWidth();
        int headHeight = headImage.getMeasuredHeight();
        int headSize = Math.min(headWidth, headHeight);

        int circleSize = headSize / 2;
        int unreadCircleSize = unreadView.getMeasuredWidth() / 2;
        int familiarCircleSize = familiarView.getMeasuredWidth() / 2;

        // The layout params are rewritten only when a measured size changed, so onMeasure does not
        // keep changing them and loop. unreadWidth == 0 forces the first pass even if every size
        // measured zero.
        if(headSize != this.headSize
                || this.unreadWidth == 0
                || unreadView.getMeasuredWidth() != this.unreadWidth
                || familiarView.getMeasuredWidth() != this.familiarWidth){

            this.headSize = headSize;
            this.unreadWidth = unreadView.getMeasuredWidth();
            this.familiarWidth = familiarView.getMeasuredWidth();

            // This is the horizontal and vertical distance from the centre to the 45° point on the
            // circle. For a 100 px avatar, circleSize is 50 and offset is (int)(50·0.7071) = 35.
            int offset = (int) (circleSize * Math.sqrt(2) / 2);

            LayoutParams headLp = (LayoutParams) headImage.getLayoutParams();
            headLp.width = headSize;
            headLp.height = headSize;
            // If the badge fits above the 45° point, the badge is moved down to meet it. Otherwise
            // the avatar is pushed down so the badge keeps a top margin of 0. Both branches keep
            // the badge centre on the circle edge.
            if(circleSize - offset > unreadCircleSize){
                headLp.topMargin = 0;
            }else{
                headLp.topMargin = offset + unreadCircleSize - circleSize;
            }
            headImage.setLayoutParams(headLp);

            LayoutParams unreadLp = (LayoutParams)unreadView.getLayoutParams();
            if(circleSize - offset > unreadCircleSize){
                unreadLp.topMargin = circleSize - offset - unreadCircleSize;
            }else{
                unreadLp.topMargin = 0;
            }
            unreadLp.leftMargin = circleSize + offset - unreadCircleSize;
            unreadView.setLayoutParams(unreadLp);

            LayoutParams familiarLp = (LayoutParams)familiarView.getLayoutParams();
            // The familiar icon is centred on the lower-right 45° point of the circle.
            familiarLp.topMargin = circleSize + offset - familiarCircleSize;
            familiarLp.leftMargin = circleSize + offset - familiarCircleSize;
            familiarView.setLayoutParams(familiarLp);
        }
    }

    /**
     * This hides the avatar image and badge but keeps their space. The gray circle background is
     * set on the now invisible image view.
     */
    private void showPlaceholder() {
        headImage.setVisibility(INVISIBLE);
        unreadView.setVisibility(INVISIBLE);

        headImage.setBackgroundResource(R.drawable.shape_circle_gray);
    }

    /**
     * 设置头像背景色
     * @param color
     */
    public void setHeadBackgroundColor(int color){
        ((GradientDrawable) headImage.getBackground()).setColor(color);
    }

    private String getRandomHeadBgColor(){
        String[] bgColors = {"#eee1fb", "#fae1e4", "#dbdcfb", "#fbedbd", "#e0f0d1", "#d9eafb"};
        Random random = new Random();
        return bgColors[random.nextInt(bgColors.length)];
    }

    public void setHeadBackgroundDrawable(Drawable drawable){
        headImage.setBackgroundDrawable(drawable);
    }

    public void setHeadImageDrawable(Drawable drawable){
        headImage.setImageDrawable(drawable);
    }

    public void setHeadImageResource(int resId){
        headImage.setImageResource(resId);
    }

    public void setHeadImageBitmap(Bitmap bitmap){

        headImage.setImageBitmap(bitmap);
    }

    public YzImageView getHeadView(){
        return headImage;
    }

    public void setUnread(int unread){
        // Zero or negative counts clear the text and hide the badge, and the stored count is 0.
        if(unread <= 0){
            this.unread = 0;
            unreadView.setText("");
            unreadView.setVisibility(View.INVISIBLE);
        }else{
            // Counts above 99 are shown as dots so the badge text never exceeds two characters.
            if(unread > 99){
                unreadView.setText("•••");//最多显示两个字符
            }else{
                unreadView.setText(String.valueOf(unread));
            }
            this.unread = unread;
            unreadView.setVisibility(View.VISIBLE);
        }
    }

    public void setUnreadTextColor(int color){
        unreadView.setTextColor(color);
    }

    public void setUnreadTextSize(int textSize){
        // Unlike the XML path, this value is read as sp, not pixels.
        unreadView.setTextSize(textSize);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        headImage.setSelected(selected);
    }

    public void setFamiliar(int familiar){
        this.familiar = familiar;

        // Only the value 1 shows the icon; every other value hides it while keeping its space.
        if(familiar == 1){
            familiarView.setVisibility(View.VISIBLE);
        }else{
            familiarView.setVisibility(View.INVISIBLE);
        }
    }

    public void setFamiliarBg(int familiarBg) {
        familiarView.setVisibility(VISIBLE);
        familiarView.setImageResource(familiarBg);
    }

    public void setFamiliarVisibility(int visibility){
        familiarView.setVisibility(visibility);
    }

    public enum PortraitType{
        REGISTER_PORTRAIT,
        ZHAI_QUN_PORTRAIT,
        NORMAL_PORTRAIT
    }

    /**
     * This changes the params in place without calling requestLayout, so the new size applies on
     * the next layout pass. adjustLayout also overwrites this width on its next measure.
     */
    public void setHeadViewWidth(int width) {
        LayoutParams layoutParams = (LayoutParams) headImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        invalidate();
    }

    public void setHeadViewWidth(PortraitType portraitType) {
        switch (portraitType) {
            case REGISTER_PORTRAIT:
                setHeadViewWidth(DensityUtils.dp2px(getContext(), 100));
                break;
            case ZHAI_QUN_PORTRAIT:
                setHeadViewWidth(DensityUtils.dp2px(getContext(), 30));
                break;
            case NORMAL_PORTRAIT:
                setHeadViewWidth(DensityUtils.dp2px(getContext(), 48));
                break;
        }
    }

    /**
     * This mutates the params without requesting a layout; the change takes effect on the next
     * layout pass.
     */
    public void setFamiliarViewWidth(int familiarSize) {
        LayoutParams familiarLp = (LayoutParams) familiarView.getLayoutParams();
        familiarLp.width = familiarSize;
        familiarLp.height = familiarSize;
    }

    public void setUnreadViewWidth(int unreadSize) {
        LayoutParams unreadLp = (LayoutParams) unreadView.getLayoutParams();
        unreadLp.width = unreadSize;
        unreadLp.height = unreadSize;
    }

    public void setGroupChat(boolean groupChat){
        // Calls with the current value do nothing. Switching back from group chat restores the
        // normal head background but not the visibility that showPlaceholder hid.
        if(this.groupChat != groupChat){
            this.groupChat = groupChat;
            if(groupChat){
                showPlaceholder();
            }else{
                headImage.setBackgroundResource(R.drawable.shape_head_bg);
            }
        }
    }
}
