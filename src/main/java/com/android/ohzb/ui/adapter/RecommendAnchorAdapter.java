/*
 * Feeds anchor cards to a SwipeFlingAdapterView. Each card shows an anchor's cover, level-coloured
 * name, level icon, sex, age and address, plus a follow button and a next button. Following sends
 * a follow request and, except on the last card, swipes the top card right; next swipes it left.
 * The adapter keeps the swipe view so it can reach the top card's FlingCardListener.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.GetReconmmendAnchorList.AnchorEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.flingCards.FlingCardListener;
import com.android.ohzb.ui.view.flingCards.SwipeFlingAdapterView;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.UserSession;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import java.util.List;

public class RecommendAnchorAdapter extends BaseAdapter {
    private Context context;
    private List<AnchorEntity> anchors;
    private SwipeFlingAdapterView swipeView;
    /**
     * Leaves context, anchors and swipeView null; only the three-argument constructor sets them.
     */
    public RecommendAnchorAdapter(){}
    public RecommendAnchorAdapter(Context context,List<AnchorEntity> anchors,SwipeFlingAdapterView swipeView) {
        this.context = context;
        this.anchors = anchors;
        this.swipeView = swipeView;
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AnchorViewHolder viewHolder;
        if(convertView == null) {
            // Inflating against parent without attaching lets the card take its layout params from
            // the swipe view.
            convertView = LayoutInflater.from(context).inflate(R.layout.recommanded_anchor_item_view, parent, false);
            viewHolder = new AnchorViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AnchorViewHolder) convertView.getTag();
        }
        final AnchorEntity anchor = (AnchorEntity)getItem(position);
        viewHolder.bind(anchor,position);

        // The shadow is built and bound again on every call, for new and recycled cards alike.
        ShadowProperty shadowProperty = new ShadowProperty()
                .a(context.getResources().getColor(R.color.transparent_46))
                .b(DensityUtils.dp2px(context, 5f));
        ShadowViewHelper.bindShadowHelper(shadowProperty,convertView,
                DensityUtils.dp2px(context,8f),
                DensityUtils.dp2px(context,8f));
        return convertView;
    }
    class AnchorViewHolder{

        YzImageView coverFace;
        YzTextView nameView;
        YzImageView levelIcon;
        YzTextView sexView;
        YzTextView ageView;
        YzTextView addressView;
        YzImageView clickIcon;
        YzTextView nextAnchor;

        public AnchorViewHolder(View convertView) {

            coverFace = (YzImageView) convertView.findViewById(R.id.anchor_view_cover_face);
            nameView = (YzTextView) convertView.findViewById(R.id.anchor_name);
            levelIcon = (YzImageView) convertView.findViewById(R.id.level_icon);
            sexView = (YzTextView) convertView.findViewById(R.id.sex_tv);
            ageView = (YzTextView) convertView.findViewById(R.id.age_tv);
            addressView = (YzTextView) convertView.findViewById(R.id.address_tv);
            clickIcon = (YzImageView) convertView.findViewById(R.id.click_icon);
            nextAnchor = (YzTextView) convertView.findViewById(R.id.next_anchor);
        }
        public void bind(final AnchorEntity anchor,final int position){

            // The cover is loaded at 300 by 300 from a fixed host prefix joined to the anchor's
            // face path.
            LegacyImageLoader.loadImage("http://down.media.example/comm" + anchor.getFace(), coverFace, 300, 300);
            addressView.setText(anchor.getAddr());
            nameView.setText(anchor.getNickname());
            levelIcon.setImageResource(LevelResources.getLevelIcon(anchor.getLevel()));
            nameView.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(anchor.getLevel(), false)));
            // A sex value of 0 gets one label, and any other value gets the other label.
            sexView.setText(anchor.getSex() == 0 ? "美女" : "帅哥");
            ageView.setText(anchor.getAge()+"");
            // The last card hides the next button; with 5 anchors, position 4 hides it and
            // positions 0 to 3 show it.
            if(position == anchors.size() - 1){
                nextAnchor.setVisibility(View.GONE);
            }else{
                nextAnchor.setVisibility(View.VISIBLE);
            }

            // The listeners are replaced on each bind so that they capture this card's anchor and
            // position.
            clickIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Results are shown as toasts; even a delivered response is checked for its
                    // own success flag, and its detail text is shown when that flag is not set.
                    MainThreadCallback handler = new MainThreadCallback<BaseResponse>(){
                        @Override
                        public void onSuccessMain(BaseResponse baseResponse) {
                            if(baseResponse.httpRequestSuccess()){
                                ToastUtil.showToast("关注主播成功!!!");
                            }else{
                                ToastUtil.showToast(baseResponse.getDetail());
                            }
                        }

                        @Override
                        public void onFailureMain() {
                            ToastUtil.showToast("关注主播失败!!!");
                        }
                    };
                    // The follow request is sent with the session uid and the anchor's uid
                    // converted to a string.
                    ApiRequests.followUsers(UserSession.getUid(),""+ anchor.getUid(),handler);
                    // The card is swiped right at once, without waiting for the follow result; on
                    // the last card it stays.
                    if(position != anchors.size()-1){
                        like();
                    }
                }
            });
            nextAnchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next dismisses the top card to the left without sending any request.
                    dislike();
                }
            });
        }

        /**
         * Both swipe helpers act on whatever card is currently on top of swipeView, not on a
         * stored card.
         */
        public void dislike() {
            FlingCardListener flingCardListener = swipeView.getTopCardListener();
            flingCardListener.swipeLeft();
        }

        public void like() {
            FlingCardListener flingCardListener = swipeView.getTopCardListener();
            flingCardListener.swipeRight();
        }

    }
}
