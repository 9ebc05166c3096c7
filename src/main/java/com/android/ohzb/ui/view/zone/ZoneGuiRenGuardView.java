/*
 * Shows a badge made of a level background, a crown image fetched by path and an optional hat
 * icon. The hat's visibility comes from the constructor flag and can be changed later with
 * setHatVisiable. Level and crown are applied by separate calls after construction; initView runs
 * inside the constructor, so the child views exist before any of these calls.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;

public class ZoneGuiRenGuardView extends RelativeLayout {

    private RichBgWithIconView richBgView;
    private YzImageView kingCrownIcon;
    private YzImageView hatIcon;

    /**
     * Read by initView, which is why the three-argument constructor assigns it before inflating.
     */
    private boolean hatVisible = false;

    /**
     * Code-only constructor: with a null AttributeSet, no XML attributes reach RelativeLayout.
     */
    public ZoneGuiRenGuardView(Context context, boolean hatIsVisible) {
        this(context, null, hatIsVisible);
    }

    public ZoneGuiRenGuardView(Context context, AttributeSet attrs, boolean hatIsVisible) {
        super(context, attrs);
        this.hatVisible = hatIsVisible;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zone_guiren_guard_layout_view, this, true);

        richBgView = (RichBgWithIconView) view.findViewById(R.id.rich_bg_with_icon);
        kingCrownIcon = (YzImageView) view.findViewById(R.id.king_crown_iv);
        hatIcon = (YzImageView) view.findViewById(R.id.guiren_hat);

        if (hatVisible) {
            hatIcon.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden hat takes no space in the layout.
            hatIcon.setVisibility(GONE);
        }
    }

    /**
     * Changes only the icon; the stored flag is read solely during initView.
     */
    public void setHatVisiable(boolean hatVisible) {
        if (hatVisible) {
            hatIcon.setVisibility(VISIBLE);
        } else {
            hatIcon.setVisibility(GONE);
        }
    }

    public void setRichBgWithIconViewAttr(int level) {
        // Passes true as the second applyLevel argument, whereas ZoneHeaderView passes false for
        // the same view type.
        richBgView.applyLevel(level, true);
    }

    public void loadKingCrownImage(String url) {
        // The url argument is appended to a fixed base prefix, so callers pass a path rather than
        // a full address.
        ImageLoaderHelper.loadImage("http://cdn.example/comm" + url, kingCrownIcon, R.mipmap.default_place_holder_circel);
    }
}
