/*
 * Vertical, right-aligned panel pairing a member count label with a pull-to-refresh recycler list
 * of room members. Setup inflates both children and adds transparent 5dp gaps between items, and
 * the public methods then forward adapter, listener and refresh settings to the child views.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.adapter.RoomMemberAdapter;
import com.android.ohzb.ui.view.scrolltorefresh.ScrollToRefreshRecycleView;
import com.android.ohzb.util.DensityUtils;

public class RoomMemberRecyclerView extends LinearLayout {
    private ScrollToRefreshRecycleView recyclerView;
    private TextView memberCountText;
    private RoomMemberAdapter adapter;

    public RoomMemberRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as parent attaches the inflated layout directly, so the child lookups below
        // search the new content.
        LayoutInflater.from(context).inflate(R.layout.view_room_recycle_member_list, this);
        recyclerView = (ScrollToRefreshRecycleView) findViewById(R.id.recyclerView);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);
        DividerDecoration ld = new DividerDecoration(context, 1);
        // A transparent divider draws nothing, so the decoration only contributes its size as
        // spacing between members.
        ld.setColor(Color.TRANSPARENT);
        ld.setSize(DensityUtils.dp2px(context, 5));
        recyclerView.addItemDecoration(ld);
        recyclerView.setHasFixedSize(true);
    }


    public void setCurrentNumberCount(int num) {
        memberCountText.setText(num + "");
    }

    /**
     * Call this before setOnRecycleItemClickListener, since that method reaches the listener
     * through the stored adapter.
     */
    public void setAdapter(RoomMemberAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setCountClickListener(OnClickListener listener) {
        memberCountText.setOnClickListener(listener);
    }

    public void setOnRecycleItemClickListener(RoomMemberAdapter.OnItemClickListener listener) {
        // With no adapter yet, the listener is dropped silently rather than kept for later.
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setRefreshEnable(boolean enabled) {
        recyclerView.setRefreshEnable(enabled);
    }

    public void setOnRefreshCompleteListener(ScrollToRefreshRecycleView.RecycleRefreshListener l) {
        recyclerView.setOnRefreshCompleteListener(l);
    }
}
