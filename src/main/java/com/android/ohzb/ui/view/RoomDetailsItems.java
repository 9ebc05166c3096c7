/*
 * A tile for the room details page showing an icon with a red-dot counter, a title and four edge
 * divider lines. The constructor inflates a detached layout and adds it as the single child. It
 * then applies XML attributes that choose which dividers show and set the icon and title.
 * setRedDotCount later forwards a count to the icon.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 房间详情页中的每个子项
 */
public class RoomDetailsItems extends RelativeLayout {
        /* 图标 */
        private RedDotImageView itemIcon;
        /* 标题 */
        private TextView itemTitle;
        /*分隔线*/

        private View leftLine;
        private View rightLine;
        private View bottomLine;
        private View topLine;

        private RelativeLayout root;

        /**
         * Only an attribute constructor exists, so the tile is created from XML or with an
         * explicit AttributeSet.
         */
        public RoomDetailsItems(Context context, AttributeSet attrs) {
            super(context, attrs);
            // initView runs first because applyAttributes writes to the child views it finds.
            initView(context);
            applyAttributes(context, attrs);
        }

        private void applyAttributes(Context context, AttributeSet attrs) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoomDetailsItems);
            int count = arr.getIndexCount();
            // Only attributes written in XML are visited; unset ones leave each child as the
            // layout defines it.
            for (int i = 0; i < count; i++) {
                int attr = arr.getIndex(i);
                // Case values are indices within R.styleable.RoomDetailsItems and must match that
                // array.
                switch (attr) {
                    case 0:
                        if (arr.getBoolean(attr, false)) {
                            topLine.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE: a hidden divider still takes its space,
                            // so tiles keep their size whichever lines they show.
                            topLine.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        if (arr.getBoolean(attr, false)) {
                            bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            bottomLine.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (arr.getBoolean(attr, false)) {
                            leftLine.setVisibility(View.VISIBLE);
                        } else {
                            leftLine.setVisibility(View.INVISIBLE);
                        }

                        break;
                    case 3:
                        if (arr.getBoolean(attr, false)) {
                            rightLine.setVisibility(View.VISIBLE);
                        } else {
                            rightLine.setVisibility(View.INVISIBLE);
                        }

                        break;
                    case 4:
                        int resId = arr.getResourceId(attr, 0);
                        if (resId != 0) {
                            itemIcon.setmResourceId(resId);
                        }
                        break;
                    case 5:
                        String title = arr.getString(attr);
                        if (title != null)
                            itemTitle.setText(title);
                        break;
                }
            }
        }

        private void initView(Context context) {
            // Inflated with no parent, so the root's own layout_ attributes produce no
            // LayoutParams here. addView then gives it this RelativeLayout's default params,
            // wrap_content both ways.
            root =  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.room_detail_item, null, false);
            itemIcon = (RedDotImageView) root.findViewById(R.id.item_iv);
            itemTitle = (TextView) root.findViewById(R.id.item_title);
            bottomLine = root.findViewById(R.id.line_bottom);
            leftLine = root.findViewById(R.id.line_left);
            rightLine = root.findViewById(R.id.line_right);
            topLine = root.findViewById(R.id.line_top);
            addView(root);
        }

        public void setRedDotCount(int count) {
            // The count is passed through unchecked; the guard only matters if the layout has no
            // item_iv view.
            if (itemIcon != null) {
                itemIcon.setmRedDotCount(count);
            }
        }



}
