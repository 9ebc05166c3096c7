/*
 * A reusable row for the room details screen: a left title with an optional caption below it, a
 * right-hand text and icon, optional top and bottom divider lines, and a slot for extra child
 * views. The XML constructor inflates the row layout into itself, then visits only the attributes
 * actually written in XML and pushes each one onto the matching child view. After that, callers
 * change texts, the icon and the extra slot through setters that act directly on the children
 * found at inflation.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.ViewHelper;

/**
 * 房间详情中的单行条目
 *
 */
public class RoomDetailMainItem extends RelativeLayout {


    private TextView leftText;
    private YzTextView rightText;
    /**
     * Public, so callers can change the icon's visibility or image directly instead of going
     * through setmRightIconIv.
     */
    public ImageView rightIcon;
    private TextView leftBelowText;

    /**
     * Holds the views added by setCustomContentView and is emptied by clearCustomContentView.
     */
    private LinearLayout customContentView;

    //底部的线
    private View bottomLine;
    //顶部的线
    private View topLine;

    /**
     * Exposes the right-hand text view itself, so callers can style it beyond what
     * setRightTextContent offers.
     */
    public YzTextView getmRightTitileTv() {
        return rightText;
    }

    public RoomDetailMainItem(Context context) {
        this(context, null);
    }

    public RoomDetailMainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are read, because every case below writes to a child view
        // that stays null until inflation.
        initView(context);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Room_Item);

        // getIndexCount covers only attributes present in XML, so any attribute left out keeps
        // whatever the inflated layout defines for that child.
        int count = arr.getIndexCount();
        int index;
        for (int i = 0; i < count; i++) {
            index = arr.getIndex(i);
            // The case labels are positions within R.styleable.Room_Item, not attribute ids, and
            // must match the index each attribute has in that array.
            switch (index) {
                case 0:
                    String leftTextContent = arr.getString(index);
                    leftText.setText(leftTextContent);
                    break;
                case 1:
                    float leftTextSize = arr.getDimension(index, 0);
                    // A zero dimension is treated as unset and leaves the layout's size in place.
                    // Any other value is applied in raw pixels, because getDimension has already
                    // converted sp or dp.
                    if (0F != leftTextSize) {
                        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
                    }
                    break;
                case 2:
                    float rightTextSize = arr.getDimension(index, 0);
                    if (0F != rightTextSize) {
                        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                    }
                    break;
                case 3:
                    String rightTextContent = arr.getString(index);
                    rightText.setText(rightTextContent);
                    break;
                case 4:
                    String leftBelowTextContent = arr.getString(index);
                    // The caption becomes visible only when a string is supplied; a null string
                    // hides it with GONE, so it takes no space.
                    if (leftBelowTextContent != null) {
                        leftBelowText.setText(leftBelowTextContent);
                        leftBelowText.setVisibility(VISIBLE);
                    } else {
                        leftBelowText.setVisibility(GONE);
                    }
                    break;
                case 5:
                    int leftTextColor = arr.getColor(index, 0);
                    leftText.setTextColor(leftTextColor);
                    break;
                case 6:
                    int rightTextColor = arr.getColor(index, 0);
                    rightText.setTextColor(rightTextColor);
                    break;
                case 7:
                    int leftBelowTextColor = arr.getColor(index, 0);
                    leftBelowText.setTextColor(leftBelowTextColor);
                    break;
                case 14:
                    // Defaults to shown. False uses INVISIBLE (value 4), so the icon keeps its
                    // space. This case and case 8 both change rightIcon's visibility, so whichever
                    // one is handled later wins.
                    boolean isVisibility = arr.getBoolean(index, true);
                    if (isVisibility) {
                        rightIcon.setVisibility(VISIBLE);
                    } else {
                        rightIcon.setVisibility(4);
                    }

                    break;
                case 8:
                    int srcId = arr.getResourceId(index, 0);
                    // A zero resource id removes the icon with GONE rather than leaving an empty
                    // image.
                    if (srcId != 0) {
                        rightIcon.setImageResource(srcId);
                    } else {
                        rightIcon.setVisibility(GONE);
                    }
                    break;
                case 9:
                    boolean isShowBottomLine = arr.getBoolean(index, false);
                    if (isShowBottomLine) {
                        bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        bottomLine.setVisibility(View.GONE);
                    }
                    break;
                case 10:
                    boolean isShowTopLine = arr.getBoolean(index, false);
                    if (isShowTopLine) {
                        topLine.setVisibility(View.VISIBLE);
                    } else {
                        topLine.setVisibility(View.GONE);
                    }

                    break;
                case 11:
                    // -1 means no usable value. Otherwise the dimension is truncated to whole
                    // pixels and becomes the left margin, with the other three margins reset to 0.
                    // For example, 15.6px gives a 15px indent.
                    int left = (int) arr.getDimension(index, -1);
                    if (-1 != left)
                        ((LayoutParams) bottomLine.getLayoutParams()).setMargins(left, 0, 0, 0);
                    break;
                case 12:
                    int topLeft = (int) arr.getDimension(index, -1);
                    if (-1 != topLeft)
                        ((LayoutParams) topLine.getLayoutParams()).setMargins(topLeft, 0, 0, 0);
                    break;
                case 13: {
                    int resId = arr.getResourceId(index, 0);
                    if (resId != 0) {
                        // Non-zero resource ids are passed with leftText to
                        // ViewHelper.setLeftDrawable.
                        ViewHelper.setLeftDrawable(leftText, resId);
                    }
                }
                break;
            }
        }
        arr.recycle();

    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned view is this item itself and the lookups below
        // search its new children.
        View view = inflater.inflate(R.layout.room_detail_main_item, this, true);
        rightText = ((YzTextView) view.findViewById(R.id.right_text_content));
        rightIcon = ((ImageView) view.findViewById(R.id.right_icon_iv));
        leftText = ((TextView) view.findViewById(R.id.left_text_content));
        leftBelowText = ((TextView) view.findViewById(R.id.left_below_text_content));
        bottomLine = findViewById(R.id.main_item_bottom_line);
        topLine = findViewById(R.id.main_item_top_line);
        customContentView = (LinearLayout) view.findViewById(R.id.custom_contentview_layout);
    }

    public void setRightTextContent(String str) {
        // These null checks only matter if findViewById found no matching view in the inflated
        // layout.
        if (null != rightText) {
            rightText.setText(str);
        }
    }

    public void setLeftTextContent(String str) {
        if (null != leftText) {
            leftText.setText(str);
        }
    }

    public void setLeftBelowTextContent(String str) {
        if (null != leftBelowText) {
            leftBelowText.setText(str);
        }
    }
    public String getLeftBelowTextContent(){
       // Returns the caption exactly as shown, untrimmed, unlike getRightTextContent.
       return   leftBelowText != null ? leftBelowText.getText().toString() : null;
    }

    public void setmRightIconIv(int resId) {
        if (null != rightIcon) {
            rightIcon.setImageResource(resId);
        }
    }

    public String getRightTextContent() {
        // Trims surrounding whitespace, so "  5 " comes back as "5".
        return rightText != null ? rightText.getText().toString().trim() : null;
    }

    public void setCustomContentView(View customView) {
        // Each call appends another child; nothing already in the container is replaced.
        customContentView.setVisibility(View.VISIBLE);
        customContentView.addView(customView);
    }

    public void clearCustomContentView() {
        // Removes the children but leaves the container's visibility as it was.
        customContentView.removeAllViews();
    }


}
