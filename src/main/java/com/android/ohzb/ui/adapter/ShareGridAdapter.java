/*
 * Binds each share entry into a GenericListAdapter row, setting the iv_icon image from its resId
 * and the tv_title text from its name in the layout given at construction.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.share.ShareBean;

public class ShareGridAdapter extends GenericListAdapter<ShareBean> {

	public ShareGridAdapter(Context mContext, int layout) {
		super(mContext, layout);
	}

	@Override
	protected void bindView(ViewHolder viewHolder, ShareBean t, int position) {
		ImageView logo = (ImageView) viewHolder.findView(R.id.iv_icon);
		TextView txt = (TextView) viewHolder.findView(R.id.tv_title);
		logo.setImageResource(t.resId);
		txt.setText(t.name);
	}

}
