/*
 * Adapter for member head images built on GenericListAdapter. In mode 1 the item strings "+" and
 * "-" stand for add and remove buttons and show fixed icons. Every other string, and every item in
 * other modes, is loaded as an image address into the same view.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;

import com.android.ohzb.R;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.YzImageView;

public class MemberHeadAdapter extends GenericListAdapter<String> {

    private int mode;

    public MemberHeadAdapter(Context context, int layoutId, int mode) {
        super(context, layoutId);
        this.mode = mode;
    }

    @Override
    protected void bindView(ViewHolder holder, String t, int position) {
        // Outside mode 1 a "+" or "-" item is passed to the image loader like any other string.
        if (mode == 1) {
            if (t.equals("+")) {
                YzImageView yiv = (YzImageView) holder.findView(R.id.iv_head);
                yiv.setImageResource(R.mipmap.icon_group_member_add);
            } else if (t.equals("-")) {
                YzImageView yiv = (YzImageView) holder.findView(R.id.iv_head);
                yiv.setImageResource(R.mipmap.icon_group_member_remove);
            } else {
                ImageLoaderHelper.loadImage(t, (YzImageView) holder.findView(R.id.iv_head), 0);
            }
        } else {
            ImageLoaderHelper.loadImage(t, (YzImageView) holder.findView(R.id.iv_head), 0);
        }

    }
}
