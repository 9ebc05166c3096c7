/*
 * Shows a row of circular member avatars beside a search field, used while picking group members.
 * addMember creates a 40dp circular image for a url, appends it to the inner row and scrolls to
 * the right end. removeMember takes the view out again by the same url. The url-to-view map is the
 * state both methods share, so a member must be removed with exactly the string it was added with.
 */
package com.android.ohzb.ui.view.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.YzImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGroupMemberList extends LinearLayout
{
	private LinearLayout membersLayout;
	private EditText searchEditText;
	private MyHorizontalScrollView scrollView;

	private List<String> memberList = new ArrayList<String>();
	private Map<String, View> memberViews = new HashMap<String, View>();

	public AddGroupMemberList(Context context)
	{
		this(context, null);
	}

	public AddGroupMemberList(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		initView(context);
	}

	/**
	 * Inflates the layout into this view itself, then wires the search field so its left search
	 * icon is cleared while the field has focus and put back when focus leaves.
	 */
	private void initView(Context mContext)
	{
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.add_groupmember_list_layout, this, true);

		membersLayout = (LinearLayout) rootView
				.findViewById(R.id.add_groupmember_layout);

		searchEditText = (EditText) rootView.findViewById(R.id.search_et);
		scrollView = (MyHorizontalScrollView) rootView
				.findViewById(R.id.member_item_layout_scrollview);

		// Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
		// variant, draws the drawable at whatever bounds it already has.
		Drawable searchDrawable = getResources().getDrawable(R.mipmap.add_group_member_icon);
		searchDrawable.setBounds(0, 0,
				searchDrawable.getMinimumWidth(),
				searchDrawable.getMinimumHeight());

		searchEditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{
					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
							searchEditText.setCompoundDrawables(null, null,
									null, null);
						else
							searchEditText.setCompoundDrawables(searchDrawable,
									null, null, null);
					}
				});
	}

	public void addMember(String url)
	{
		int size = DensityUtils.dpToPx(getContext(), 40);
		LayoutParams params = new LayoutParams(size, size);
		params.setMargins(DensityUtils.dpToPx(getContext(), 10), 0, 0, 0);

		YzImageView yzImageView = new YzImageView(getContext());
		yzImageView.setAsCircle(true);
		ImageLoaderHelper.loadImage(url, yzImageView, R.mipmap.default_place_holder_circel);
		membersLayout.addView(yzImageView, params);
		// A repeated url replaces the map entry, so the earlier avatar stays in the row but
		// removeMember can no longer reach it.
		memberViews.put(url, yzImageView);
		// Scrolls so the newest avatar, added at the right end, is in view.
		scrollView.fullScroll(View.FOCUS_RIGHT);
	}

	public void removeMember(String url)
	{
		// Unknown urls are ignored.
		View view = memberViews.get(url);
		if (view != null)
		{
			memberViews.remove(url);
			membersLayout.removeView(view);
		}
	}
}
