/*
 * Shows, in a dialog, the gifts a given user has received as a four-column grid of icon, count and
 * optional tag image. newInstance stores the user id in the arguments and onCreate reads it back.
 * onCreateView binds the views before starting the list request, because the request's callbacks
 * write to those views. A successful reply either fills the grid through GiftListAdapter or swaps
 * in the empty view, and the progress layout is hidden after any reply.
 */
package com.android.ohzb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.entity.zone.ZoneGiftListEntity;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.CommonEmptyView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoneGiftReceiveDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stays empty when the fragment has no arguments, and is sent as it stands to the gift list
     * request.
     */
    private String userUid = "";
    private GridView giftGridView;
    private YzImageView closeButton;
    private CommonEmptyView emptyView;
    private LinearLayout progressLayout;

    /**
     * The id is kept under the "user_uid" key, the same key onCreate reads, so it comes back when
     * the fragment is recreated from its arguments.
     */
    public static ZoneGiftReceiveDialogFragment newInstance(String targetUid) {
        ZoneGiftReceiveDialogFragment instance = new ZoneGiftReceiveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_uid",targetUid);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme has to be set here, before the dialog is built, for setStyle to take
        // effect.
        setStyle(STYLE_NORMAL,R.style.style_guiren_activity_dialog);
        if(getArguments() != null) {
            userUid = getArguments().getString("user_uid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zone_gift_receive_dialog_layout,container,false);
        // Views must be bound before loadGiftList, because both callbacks touch progressLayout and
        // the grid.
        bindViews(view);
        loadGiftList();
        return view;
    }

    public void loadGiftList() {
        MainThreadCallback<ZoneGiftListEntity> giftListCallback = new MainThreadCallback<ZoneGiftListEntity>() {
            @Override
            public void onSuccessMain(ZoneGiftListEntity result) {
               // A reply that reports failure shows the server's detail text instead of the list;
               // in both branches the progress layout is hidden afterward.
               if(result.httpRequestSuccess()) {
                   showGifts(result);
               } else {
                   Toast.makeText(YzApplication.appContext,result.getDetail(),Toast.LENGTH_SHORT).show();
               }
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailureMain() {
                // Resources come from the application context; a reply arriving after the
                // dialog is dismissed reaches this with no host.
                Toast.makeText(YzApplication.appContext,YzApplication.appContext.getString(R.string.get_data_fail),Toast.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
            }
        };

        ApiRequests.getZoneGiftList(userUid,giftListCallback);
    }

    /**
     * A null result or null data list changes nothing and leaves whatever was shown. An empty list
     * shows the empty view, and any other size builds a new adapter over that list.
     */
    private void showGifts(ZoneGiftListEntity result) {
        if(result != null && result.getData() != null) {
            if(result.getData().size() == 0) {
                setEmptyState(true);
            } else  {
                // Rows are inflated with the fragment's context as it is when the reply arrives.
                GiftListAdapter adapter = new GiftListAdapter(result.getData(),getContext());
                giftGridView.setAdapter(adapter);
                setEmptyState(false);
            }
        }
    }

    private void bindViews(View view) {
        giftGridView = (GridView)view.findViewById(R.id.rank_list_gridView);
        closeButton = (YzImageView)view.findViewById(R.id.zone_gift_dialog_close);
        emptyView = (CommonEmptyView)view.findViewById(R.id.common_empty_view);
        progressLayout = (LinearLayout)view.findViewById(R.id.progress_layout);

        closeButton.setOnClickListener(this);
    }

    /**
     * After each call exactly one of the empty view and the grid is visible; the tip text and its
     * white color are set again each time the empty view is shown.
     */
    private void setEmptyState(boolean isEmpty) {
        if(isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyTip(YzApplication.appContext.getString(R.string.have_not_receive_gift));
            emptyView.setEmptyTipsColor(YzApplication.appContext.getResources().getColor(R.color.white));
            giftGridView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            giftGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button registers this listener, so any click that reaches here closes the
        // dialog.
        dismiss();
    }

    /**
     * Adapter over the received-gift entries; row views are recycled through a GiftItemHolder kept
     * in each view's tag.
     */
    public class GiftListAdapter extends BaseAdapter {
        List<ZoneGiftListEntity.DataEntity> entries = new ArrayList<ZoneGiftListEntity.DataEntity>();
        Context context = null;
        GiftHotData hotData = null;

        public GiftListAdapter(List<ZoneGiftListEntity.DataEntity> list,Context context) {
            super();
            entries = list;
            this.context = context;

            // When the shared manager has no gift data yet, a fetch is started and the grid is
            // redrawn once it succeeds; a failed fetch leaves the grid as it is.
            hotData = HotDataManager.getInstance().getGiftHotData();
            if (hotData == null) {
                HotDataManager.HotDataCallback callback = new HotDataManager.HotDataCallback() {
                    @Override
                    public void onSuccess(HotDataManager manager) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure() {

                    }
                };
                HotDataManager.getInstance().fetchGiftData(callback);
            }
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the grid shows nothing.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public Object getItem(int i) {
            return entries == null ? null: entries.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the position itself.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // The holder and row height are set up only when a new row is inflated; recycled rows
            // keep both.
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_display_layout_item,null,false);
                GiftItemHolder holder = new GiftItemHolder(convertView);
                convertView.setTag(holder);

                //根据屏幕宽度计算每项高度

                int itemGridWidth = (ScreenUtils.getScreenWidth(getContext()) -  DensityUtils.dp2px(getContext(),10) * 5 -  DensityUtils.dp2px(getContext(),8 ) * 3 + DensityUtils.dp2px(getContext(),10)) / 4;
                // Row height comes from the screen width. With a 1080 px screen and 3 px per dp:
                // (1080 - 30*5 - 24*3 + 30) / 4 = 888 / 4 = 222 px tall, with the width filling
                // the column.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemGridWidth);
                convertView.setLayoutParams(params);

            }
            GiftItemHolder holder = (GiftItemHolder)convertView.getTag();
            final ZoneGiftListEntity.DataEntity giftInfo = entries.get(i);
            if(giftInfo != null) {
                // Image paths from the entry are joined to a fixed host prefix; the gift
                // placeholder shows until the icon loads.
                ImageLoaderHelper.loadImageWithCache(holder.icon, "http://static.example/comm" + giftInfo.getResource(),true,R.mipmap.icon_gift_placehold);
                // The count shows as "x" followed by the number, so 3 gives "x3".
                holder.countText.setText("x"+giftInfo.getNum());
                // The tag view is hidden when subimg is blank. This matters because a recycled row
                // may still show the previous entry's tag.
                if (!StringUtils.isBlank((CharSequence) giftInfo.getSubimg())) {
                    ImageLoaderHelper.loadImage("http://static.example/comm" + giftInfo.getSubimg(), holder.tagIcon,-1);
                    holder.tagIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.tagIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * The three row views are looked up once per inflated row, so getView does not search the
         * view tree on each bind.
         */
        class GiftItemHolder {
            public YzImageView icon;
            public YzTextView countText;
            public YzImageView tagIcon;
            public GiftItemHolder(View view) {
                icon = (YzImageView)view.findViewById(R.id.gift_pic);
                countText = (YzTextView)view.findViewById(R.id.gift_count);
                tagIcon = (YzImageView)view.findViewById(R.id.gift_tag);
            }

        }
    }
}
