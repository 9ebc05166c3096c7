/*
 * Inflates a fixed layout into this RelativeLayout, keeps references to its header image, room
 * name and count views, and loads a bundled background bitmap into the bottom image once at
 * construction.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;

public class ZoneGuarderView extends RelativeLayout {

    /**
     * Public so owning code can set the header image and room name directly after the constructor
     * has inflated the layout.
     */
    public YzImageView headerImage;
    public TextView roomNameText;
    private TextView zhaiQuanCountText;
    private YzImageView bottomImage;

    public ZoneGuarderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the inflated children are added to this layout and the returned
        // view is this layout, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.zone_zhai_quan_view_layout, this, true);
        headerImage = (YzImageView) view.findViewById(R.id.room_header_view);
        roomNameText = (TextView) view.findViewById(R.id.room_name);
        zhaiQuanCountText = (TextView) view.findViewById(R.id.zhai_quan_count);

        bottomImage = (YzImageView) view.findViewById(R.id.room_header_bottom_view);
        // The background is loaded at 100 by 100 each time a new instance is built.
        LegacyImageLoader.loadResourceImage(R.mipmap.circle_header_view_bg, bottomImage, 100, 100);
    }
}
