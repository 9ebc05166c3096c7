/*
 * Shows received gifts in a grid inside an inflated layout. An adapter is built over the gift list
 * held here and attached to the grid during construction. A scroll view can be stored through a
 * setter.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.ohzb.R;
import com.android.ohzb.entity.zone.ZoneReceiveGiftEntity;
import com.android.ohzb.ui.adapter.ZoneGiftAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief: 收到的礼物view的封装
 */

public class ZoneGiftReceiveView extends LinearLayout {
    private LinearLayout giftLayout;

    private GridView giftGridView;

    private ZoneGiftAdapter giftAdapter;

    /**
     * Created empty and handed to the adapter at construction, so the adapter starts with no
     * gifts.
     */
    private List<ZoneReceiveGiftEntity> giftList = new ArrayList<ZoneReceiveGiftEntity>();

    private ScrollView scrollView;

    private final String defaultImageUrl = "http://img2.duitang.com/uploads/item/201204/04/20120404215224_LEJwr.jpeg";

    public ZoneGiftReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only stores the reference; nothing else in this class reads it.
     */
    public void setmScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_gift_receive_list, this, true);
        giftGridView = (GridView) view.findViewById(R.id.gift_receive_gridview);
        giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
        // The adapter must exist before setAdapter, which is why it is built right after the grid
        // is found.
        giftAdapter = new ZoneGiftAdapter(getContext(), giftList);
        giftGridView.setAdapter(giftAdapter);
    }
}
