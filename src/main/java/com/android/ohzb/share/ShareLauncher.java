/*
 * Shows a dialog listing the share targets. A tap closes it and passes the content, the chosen
 * target, the room id and the room location to ShareManager. getShareBeans builds the list from a
 * string array paired by index with ICONS, and an entry's position plus one is the target code
 * that ShareManager receives. The grid and the cancel button can only be wired once the dialog's
 * content exists, which is why that work sits in onContentCreated.
 */
package com.android.ohzb.share;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.ohzb.R;
import com.android.ohzb.entity.share.ShareBean;
import com.android.ohzb.ui.adapter.ShareGridAdapter;
import com.android.ohzb.ui.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：列出各分享渠道，点选后交给 ShareManager 分享
 */
public class ShareLauncher {

    /**
     * ShareLogManager 记录的分享位置：在包房里
     */
    private static final int LOCATION_ROOM = 2;

    /**
     * 渠道图标，顺序与 share_target_names 相同：微信、朋友圈、微博、QQ、QQ空间
     */
    private static final int[] ICONS = {R.drawable.shape_green_circle, R.drawable.shape_orange_circle_level,
            R.drawable.shape_red_circle, R.drawable.shape_blue_circle, R.drawable.shape_purple_circle};

    /**
     * The share type of each entry is the ShareManager target: 1 微信, 2 朋友圈, 3 微博, 4 QQ,
     * 5 QQ空间.
     */
    public static List<ShareBean> getShareBeans(Context context) {
        String[] names = context.getResources().getStringArray(R.array.share_target_names);
        List<ShareBean> beans = new ArrayList<ShareBean>();
        for (int i = 0; i < names.length; i++) {
            // Example: the third name (i = 2) gets ICONS[2] and share type 3, the 微博 target.
            beans.add(new ShareBean(names[i], ICONS[i], i + 1));
        }
        return beans;
    }

    /**
     * roomId: the room shared, logged with the share; null when no room is shared.
     */
    public static void share(final Context context, final ShareFullContent content, final String roomId) {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_share_launcher, context);
        dialog.setContentListener(new CustomDialog.ContentListener() {
            @Override
            public void onContentCreated(final CustomDialog d) {
                final ShareGridAdapter adapter = new ShareGridAdapter(context, R.layout.item_share_grid);
                adapter.setItems(getShareBeans(context));
                GridView grid = (GridView) d.findViewById(R.id.grid_share);
                grid.setAdapter(adapter);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is dismissed first, so a tap never leaves the panel open
                        // behind the share.
                        d.dismiss();
                        // The bean is read from the adapter at the tapped position, so the list
                        // order decides which target is used.
                        ShareBean bean = (ShareBean) adapter.getItem(position);
                        ShareManager.getInstance().share(content, bean.shareType, roomId, LOCATION_ROOM);
                    }
                });
                d.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
}
