/*
 * A settings-style row with a title on the left, a value on the right, an optional arrow and two
 * optional divider lines. The constructor first inflates the row, then applies the XML attributes.
 * Any attribute not given in XML keeps whatever the layout defines. getContentView and
 * getTvRightText hand the row and its right text view to callers for later changes.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 
 * @描述：封装的一个Item的通用View,方便在代码中对Item的字体颜色，以及显示的文字到View的反色处理
 * @文件名：CommonListItem.java
 * 
 */
public class CommonListItem extends RelativeLayout {

	private TextView titleText;
	private TextView rightText;
	private ImageView arrowIcon;
	private View shortLine;
	private View longLine;
	private View itemView;

	public CommonListItem(Context context) {
		this(context, null);
	}

	public CommonListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonListItem);
		// getIndexCount and getIndex visit only the attributes actually written in the XML, in XML
		// order. Each case number is an attribute's position in the CommonListItem styleable.
		int attributeCount = array.getIndexCount();
		for (int i = 0; i < attributeCount; i++) {
			int index = array.getIndex(i);
			switch (index) {
			case 0:
				boolean showShortLine = array.getBoolean(index, false);
				if (showShortLine) {
					shortLine.setVisibility(View.VISIBLE);
				} else {
					shortLine.setVisibility(View.GONE);
				}
				break;
			case 1:
				boolean showLongLine = array.getBoolean(index, false);
				if (showLongLine) {
					longLine.setVisibility(View.VISIBLE);
				}else{
					longLine.setVisibility(View.GONE);
				}
				break;
			case 2:
				String title = array.getString(index);
				if (title != null) {
					titleText.setText(title);
				}
				break;
			case 3:
				String rightTextValue = array.getString(index);
				if (rightTextValue != null) {
					rightText.setText(rightTextValue);
				}
				break;
			case 4:
				boolean showArrow = array.getBoolean(index, false);
				if (showArrow) {
					arrowIcon.setVisibility(View.VISIBLE);
				}else{
					arrowIcon.setVisibility(View.GONE);
				}
				break;
			case 5:
				int leftTextColor = array.getColor(index, getResources().getColor(R.color.black));
				titleText.setTextColor(leftTextColor);
				break;
			case 6:
				int titleTextColor = array.getColor(index, getResources().getColor(R.color.black));
				titleText.setTextColor(titleTextColor);
				break;
			case 7:
				// Dimensions arrive already converted to pixels, which is why COMPLEX_UNIT_PX is
				// used. The fallback 14 is also a raw pixel value.
				int titleTextSize = array.getDimensionPixelSize(index, 14);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
				break;
			case 8:
				int leftTextSize = array.getDimensionPixelSize(index, 14);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
				break;
			default:
				break;
			}
		}
		array.recycle();
	}

	private void initViews(Context context) {
		// Inflating with this as root attaches the layout and returns this view. So itemView is
		// the row itself, and the lookups below search its children.
		itemView = inflate(context, R.layout.layout_my_zone_edit_info_item, this);
		titleText = (TextView) itemView.findViewById(R.id.tv_left_text);
		rightText = (TextView) itemView.findViewById(R.id.tv_right_text);
		arrowIcon = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
		shortLine = itemView.findViewById(R.id.v_short_line);
		longLine = itemView.findViewById(R.id.v_long_line);
	}
	/**
	 * 提供获取整个 Item 的方法
	 * @return
	 */
	public View getContentView(){
		return itemView;
	}
	/**
	 * 获取右边文字区域的TextView
	 * @return tvRightText
	 */
	public TextView getTvRightText(){
		return rightText;
	}
}
