/*
 * Feeds a three-column grid of anchor rooms. Each row view is inflated once and given a holder
 * that finds its child views and fixes the row height; on every getView call the row is rebound to
 * the room at its position. Binding starts or stops the live-icon animation according to the
 * room's live flag, loads the avatar, and keeps the loaded drawable on the holder. A click reads
 * that drawable back: a live room is entered with a 100 by 100 bitmap of the avatar, and any other
 * room opens the owner's zone page. The room list is held by reference, so rows and clicks see the
 * caller's list as it is at that moment.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.ohzb.R;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.ScreenUtils;

import java.util.List;

/**冒泡   主播   滚动列表   适配器*/
public class AnchorGridAdapter extends BaseAdapter {
    private List<RoomEntity> rooms = null;
    private final int columns = 3;  //列数
    private int itemWidth = 0;      //列表项目宽度
    private final float ratio = 1.5f;

    private AnimationDrawable liveAnimation;  //直播动画

    public Context context;

    public AnchorGridAdapter(List<RoomEntity> rooms,Context context) {
        super();
        this.rooms = rooms;
        this.context = context;
        // Fixed at construction from the screen width, e.g. 1080 px / 3 = 360 px, with integer
        // division dropping any remainder; bind uses it as the size of the avatar request.
        this.itemWidth = ScreenUtils.getScreenWidth(context) / columns;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, but getItem and getView still need a non-null list.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a holder stored as the view tag, and a recycled row reuses that holder,
        // so bind has to reset every child view it touches.
        AnchorViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.newest_anchor_gridview_list_item_view, null, false);
            holder = new AnchorViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (AnchorViewHolder)convertView.getTag();
        }

        // Captured for the click listener, which runs later and reads the drawable that the holder
        // cached.
        final AnchorViewHolder finalHolder = holder;
        holder.bind(rooms.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may have shrunk between binding and the tap, so the index is checked
                // again before use.
                if(position < rooms.size()) {
                    final RoomEntity room = rooms.get(position);
                    if(room!=null){
                        // A HaveMC of 1 marks a live room, the same test bind uses to show the
                        // live icon.
                        if(1 == room.getHaveMC()){
                            Bitmap bitmap = null;
                            // The avatar is turned into an ARGB_8888 bitmap and scaled to 100 by
                            // 100 only once it has finished loading; before that, null is passed
                            // to the room screen.
                            if (finalHolder.cachedDrawable != null) {
                                bitmap = BitmapUtils.drawableToBitmap(finalHolder.cachedDrawable, Bitmap.Config.ARGB_8888);
                                bitmap = BitmapUtils.scaleBitmap(bitmap, 100, 100);
                            }
                            LiveNavigator.enterRoom(room.getRoomId(), room.getNickname(), room.getIntroduce(), bitmap, context, room.getStreamUrl());
                        }else{
                            // A room that is not live opens the owner's zone page at page index 0.
                            OtherZonePageFragmentActivity_.intent(context).uid(room.getUid()+"").pageIndex(0).start();
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row; it is created once per inflated row and reused whenever
     * that row is recycled.
     */
    public class AnchorViewHolder{
        //主播头像
        public YzImageView photoView;
        //主播直播小图标
        public YzImageView liveIcon;
        //主播等级背景
        public CircleTextView levelView;	//等级的文字
        //主播名字
        public YzTextView nameView;

        public AnchorViewHolder(View views){
            liveIcon = (YzImageView)views.findViewById(R.id.on_live_icon);
            photoView = (YzImageView)views.findViewById(R.id.item_imageview);
            levelView = (CircleTextView)views.findViewById(R.id.item_level_tv);
            nameView = (YzTextView)views.findViewById(R.id.item_anchor_name_tv);

            // The row height is 30 dp plus a third of the screen width less 3 dp. If 3 dp came to
            // 9 px on a 1080 px screen, (1080 - 9) / 3 = 357 px, plus the 30 dp. MATCH_PARENT lets
            // the grid column decide the width.
            int itemHeight = DensityUtils.dpToPx(context, 30) + (ScreenUtils.getScreenWidth(context)- DensityUtils.dpToPx(context,3))/3;
            views.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }

        /**
         * Set each time an avatar load succeeds, and left unchanged when a load fails.
         */
        private Drawable cachedDrawable = null;
        public void bind(final RoomEntity room){
            // The animation is taken from the icon's background and written into the adapter-wide
            // field, so that field always points at the most recently bound row. mutate() gives
            // this view drawable state that is not shared with other views using the same
            // resource.
            liveAnimation = (AnimationDrawable)liveIcon.getBackground();
            liveAnimation.mutate();
            liveIcon.setSelected(true);
            if(1 == room.getHaveMC()){  //开了直播了
                liveIcon.setVisibility(View.VISIBLE);
                // The isRunning checks leave a recycled row's animation alone when it is already
                // in the wanted state.
                if(!liveAnimation.isRunning()){
                    liveAnimation.start();
                }
            }else{  //没有开直播
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift between live and non-live rooms.
                liveIcon.setVisibility(View.INVISIBLE);
                if(liveAnimation.isRunning()){
                    liveAnimation.stop();
                }
            }

            // Requests the avatar as an itemWidth square; the listener only observes the result
            // and does not replace how it is shown.
            LegacyImageLoader.loadImageFull("http://img.example/comm"+ room.getFaceimg(), photoView, itemWidth, itemWidth, -1, new com.bumptech.glide.request.RequestListener() {
                @Override
                public boolean onException(Exception e, Object o, com.bumptech.glide.request.target.Target j, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, com.bumptech.glide.request.target.Target j, boolean b, boolean b2) {
                    // The drawable is stored on the holder for the click handler and also as the
                    // photo view's tag.
                    cachedDrawable = (Drawable)o;
                    photoView.setTag(cachedDrawable);
                    // Returning false lets Glide go on to deliver the image to the view as usual.
                    return false;
                }
            }, -1, false);

            // Every row uses the same gray level background; only the level text changes from room
            // to room.
            levelView.setBackColor(context.getResources().getColor(R.color.gray4_color_2));	//获取等级背景色
            levelView.setTextContent(room.getLev()+"");	//设置等级的文字

            nameView.setText(room.getNickname()); //获取名字
        }
    }
}
