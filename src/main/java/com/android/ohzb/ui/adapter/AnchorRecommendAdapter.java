/*
 * Supplies grid cells for a list of recommended anchors, each showing a face image and a name
 * tinted by level. A cell is inflated once and then reused through an AnchorViewHolder kept in the
 * view's tag. Each new cell gets a fixed height worked out from the screen width, so that three
 * columns of square face areas plus a name line fit across the screen. The holder sets the name
 * and its level colour and loads the face image through LegacyImageLoader by appending the face
 * path to a fixed base address.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecommendAdapter extends BaseAdapter {


    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before any data arrives; the two-argument
     * constructor replaces it with the caller's list, which is held directly, not copied.
     */
    private List<HomePageHouseDataBean.RecommendEntity> recommends = new ArrayList<HomePageHouseDataBean.RecommendEntity>();

    private final int columns = 3;
    /**
     * Spacing in dp; it is static, so every instance shares it, and getView subtracts four of
     * these gaps from the screen width before dividing by the column count.
     */
    public static int itemSpacing = 15;
    
    public AnchorRecommendAdapter() {
        
    }

    public AnchorRecommendAdapter(Context context,List<HomePageHouseDataBean.RecommendEntity> lists) {
        this.context = context;
        this.recommends = lists;
    }


    @Override
    public int getCount() {
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return recommends == null ? null : recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        final AnchorViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.anchor_reconmmend_gridview_item_view,
                    null, false);
            // square face area per column plus room for the name line
            int w = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, itemSpacing * 4)) / columns;
            // Example: a 1080 px screen at density 3 gives (1080 - 180) / 3 = 300 px per column,
            // so the cell is 300 + 60 = 360 px tall; the width is MATCH_PARENT so the grid decides
            // it.
            v.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, w + DensityUtils.dpToPx(context, 20.0F)));
            holder = new AnchorViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (AnchorViewHolder) v.getTag();
        }
        // The list is read directly; when it is null getCount reports 0, so the grid asks for no
        // views.
        final HomePageHouseDataBean.RecommendEntity item = recommends.get(position);
        holder.bindName(item.getNickname(),item.getLevel());
        holder.loadFace(item.getFace());

        return v;
    }
    
    public class AnchorViewHolder {

        public YzTextView nameView;
        public YzImageView faceView;
        public RelativeLayout faceLayout;
        public boolean visible = true; //可见不

        public AnchorViewHolder(View v) {
            faceView = (YzImageView) v.findViewById(R.id.anchor_view_face);
            nameView = (YzTextView) v.findViewById(R.id.anchor_name_view);
            faceLayout = (RelativeLayout) v.findViewById(R.id.anchor_face_layout);
        }

        public void bindName(String name, int level) {
            nameView.setText(name);
            // getLevelColor returns a colour resource id, which is resolved to an actual colour
            // through the context here.
            nameView.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(level, true)));
        }
        
        public void loadFace(String face) {
            // Requests a 200 by 200 image; the face value is a path that is added to the end of a
            // fixed base address.
            LegacyImageLoader.loadImage("http://down.example/comm"+face, faceView, 200, 200,-1,-1,false);
        }
    }
}
