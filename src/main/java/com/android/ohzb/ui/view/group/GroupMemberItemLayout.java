/*
 * One row in a member picker: a header image plus a checkbox icon whose look follows a private
 * selected flag. setSelectedIcon puts the flag and icon into a given state, while toggleSelected
 * flips both and reports the new state. Either way, the flag and the checkbox image change
 * together.
 */
package com.android.ohzb.ui.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

public class GroupMemberItemLayout extends RelativeLayout
{
	private YzImageView headerImage;
	private YzTextView nameText;
	private CircleTextView levelIcon;

	private boolean selected = false;
	private YzImageView selectedIcon;

	/**
	 * Hands out the checkbox view itself, so a caller that changes it directly leaves the selected
	 * flag unchanged.
	 */
	public YzImageView getSelectedIcon()
	{
		return selectedIcon;
	}

	public GroupMemberItemLayout(Context context)
	{
		this(context, null);
	}

	public GroupMemberItemLayout(Context context, AttributeSet attr)
	{
		super(context, attr);
		initView(context);
	}

	private void initView(Context mContext)
	{
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.group_member_item_layout, this, true);

		headerImage = (YzImageView) rootView
				.findViewById(R.id.member_item_header);
		nameText = (YzTextView) rootView.findViewById(R.id.member_name);
		levelIcon = (CircleTextView) rootView
				.findViewById(R.id.member_level_icon);
		selectedIcon = (YzImageView) rootView
				.findViewById(R.id.member_selected_icon);
	}

	/**
	 * Blank urls are skipped, which leaves any previously loaded image in place.
	 */
	public void setHeader(String url)
	{
		if (!StringUtils.isBlank(url))
		{
			ImageLoaderHelper.loadImage(url, headerImage, -1);
		}
	}

	public void setSelectedIcon(boolean isSelected)
	{
		if (isSelected)
		{
			selected = true;
			selectedIcon.setImageResource(R.mipmap.icon_contacts_checkbox_selected);
		}
		else
		{
			selected = false;
			selectedIcon.setImageResource(R.mipmap.icon_contacts_checkbox);
		}
	}

	/**
	 * Returns the state after the flip; for example, a row that was unselected returns true.
	 */
	public boolean toggleSelected()
	{
		if(!selected)
		{
			selected = true;
			selectedIcon.setImageResource(R.mipmap.icon_contacts_checkbox_selected);
		}
		else
		{
			selected = false;
			selectedIcon.setImageResource(R.mipmap.icon_contacts_checkbox);
		}
		return selected;
	}
}
