/*
 * Fills each school row of a GenericListAdapter layout with the school's name, address and a type
 * icon. setSchoolIcon maps the three known type strings to their mipmaps and hides the icon when
 * the type is null.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.SchoolEntity;

public class SchoolAdapter extends GenericListAdapter<SchoolEntity.School> {

	public SchoolAdapter(Context mContext, int layout) {
		super(mContext, layout);
	}

	@Override
	protected void bindView(ViewHolder viewHolder, SchoolEntity.School t,
			int position) {
		TextView tvName = (TextView) viewHolder.findView(R.id.tv_school_name);
		TextView tvAddress = (TextView) viewHolder.findView(R.id.tv_address);
		
		ImageView img = (ImageView) viewHolder.findView(R.id.iv_school_type);
		// A null item leaves all three views untouched.
		if (t != null) {
			tvName.setText(t.getName());
			tvAddress.setText(t.getAddress());
			setSchoolIcon(img, t.getIcon());
		}

	}
	
	private void setSchoolIcon(ImageView iv, String type) {
		// A non-null type matching none of the three strings leaves the image and its visibility
		// unchanged.
		if (type == null) {
			iv.setVisibility(View.GONE);
			return;
		}
		if (type.equals("大学")) {
			iv.setImageResource(R.mipmap.icon_college_school);
		}
		else if (type.equals("中学")) {
			iv.setImageResource(R.mipmap.icon_middle_school);
		} else if (type.equals("小学")) {
			iv.setImageResource(R.mipmap.icon_primary_school);
		}
	}

}
