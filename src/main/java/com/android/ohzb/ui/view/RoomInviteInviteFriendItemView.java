/*
 * Custom row for an invite-friend screen that inflates a fixed layout of two icons, two text
 * labels and a divider, then lets XML attributes override each part. The constructor first
 * inflates and caches the child views, then walks only the attributes actually written on the tag
 * and applies each one to its child; anything not set keeps the layout's own defaults. The styled
 * attribute array is recycled once the walk ends.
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
import android.widget.TextView;

import com.android.ohzb.R;

public class RoomInviteInviteFriendItemView extends LinearLayout {

	private ImageView leftIcon, rightIcon;
	private TextView leftText, rightText;
	private View lineDivider;

	public RoomInviteInviteFriendItemView(Context context) {
		this(context, null);
	}

	public RoomInviteInviteFriendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before the attribute loop, because every case writes to the child views this
		// call looks up.
		initViews(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomInviteView);
		// The count covers only attributes written on this element, so an absent attribute never
		// reaches the switch and never resets its view.
		int k = a.getIndexCount();
		for (int i = 0; i < k; i++) {
			int labelIndex = a.getIndex(i);
			// attribute indices of R.styleable.RoomInviteView
			switch (labelIndex) {
				case 0:
					int leftIconRid = a.getResourceId(labelIndex, 0);
					// A missing or unresolvable reference yields 0 here, which leaves the layout's
					// icon in place.
					if (0 != leftIconRid) {
						leftIcon.setImageResource(leftIconRid);
					}

					break;
				case 1:
					int rightIconRid = a.getResourceId(labelIndex, 0);
					if (0 != rightIconRid) {
						rightIcon.setImageResource(rightIconRid);
					}
					break;
				case 2:
					String leftTextStr = a.getString(labelIndex);
					if (null != leftTextStr) {
						leftText.setText(leftTextStr);
					}
					break;
				case 3:
					// getDimension returns pixels, so the size is applied in pixel units and is
					// not scaled a second time on dense screens.
					float leftTextSize = a.getDimension(labelIndex, 0);
					if (0 != leftTextSize) {
						leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
					}
					break;
				case 4:
					int leftTextColor = a.getColor(labelIndex, 0);
					// Applied without a zero check, so an explicit transparent color is honored.
					leftText.setTextColor(leftTextColor);
					break;
				case 5:
					String rightTextStr = a.getString(labelIndex);
					if (null != rightTextStr) {
						rightText.setText(rightTextStr);
					}
					break;
				case 6:
					float rightTextSize = a.getDimension(labelIndex, 0);
					if (0 != rightTextSize) {
						rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
					}
					break;
				case 7:
					int rightTextColor = a.getColor(labelIndex, 0);
					rightText.setTextColor(rightTextColor);
					break;
				case 8:
					boolean isRightTextVisible = a.getBoolean(labelIndex, false);
					// Visibility is only touched when the attribute is present; without it the
					// right text keeps whatever the layout declares.
					if (isRightTextVisible) {
						rightText.setVisibility(View.VISIBLE);
					} else {
						rightText.setVisibility(View.GONE);
					}
					break;
				case 9:
					boolean isLineDividerVisible = a.getBoolean(labelIndex, false);
					if (isLineDividerVisible) {
						lineDivider.setVisibility(View.VISIBLE);
					} else {
						lineDivider.setVisibility(View.GONE);
					}
					break;
			}
		}
		a.recycle();
	}

	private void initViews(Context context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.roominvite_invitefriend_item, this, true);
		leftIcon = (ImageView) view.findViewById(R.id.left_icon);
		rightIcon = (ImageView) view.findViewById(R.id.right_icon);
		leftText = (TextView) view.findViewById(R.id.left_text_content);
		rightText = (TextView) view.findViewById(R.id.right_text_content);
		lineDivider = (View) view.findViewById(R.id.line_divider);
	}

}
