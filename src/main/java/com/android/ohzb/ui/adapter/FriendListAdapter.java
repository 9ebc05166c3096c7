/*
 * Base for the friend list screens: it builds group header rows and child rows for a
 * StickyExpandableListView, reuses views through holders kept in their tags, and leaves the
 * content to the subclasses through bindGroup, bindChild, bindGroupSwipe and bindChildSwipe. For a
 * group row it applies the indicator images, then calls bindGroup, then bindGroupSwipe. For a
 * child row it calls bindChild, shows the action layout only if the row's child id equals
 * focusedId, then calls bindChildSwipe. Each newly inflated row has a hidden right-hand swipe
 * panel that showRightView sizes after layout and whose width it reports to the list view. The
 * sticky header reuses the group binding through updateHeaderView.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendsData;
import com.android.ohzb.ui.fragment.MainZhaiYouFragment;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.CommonDecoratorView;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.SexStarAgeView;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.LogUtils;

public abstract class FriendListAdapter<G extends FriendsData> extends BaseExpandableAdapter<G> {

    /**
     * The sticky header gets its own instance with only the title, rest, count and indicator views
     * filled in; updateHeaderView never calls bindGroupSwipe, so the header's null swipe fields
     * are never touched.
     */
    protected class GroupViewHolder {
        TextView titleView;
        CommonDecoratorView restView;
        CommonDecoratorView countView;
        ImageView indicatorView;
        ImageView headerIndicatorView;
        View leftView;
        View rightView;
        Button swipeButton;
    }

    public class ChildViewHolder {
        public RelativeLayout leftView;
        public FaceImageView faceView;
        public TextView titleView;
        public SexStarAgeView sexView;
        public TextView subtitleView;
        public TextView timeView;
        public CheckBox checkBox;
        public LinearLayout rightView;
        public Button swipeLeftButton;
        public Button swipeRightButton;
        public LinearLayout actionLayout;
        public RichBgWithIconView richBgView;
        public CircleTextView gradeView;
    }

    /**
     * Indexed by group position, with four entries; a group at position 4 or beyond keeps whatever
     * arrow image its recycled view last showed, because setGroupIndicator skips it.
     */
    private int[] rightIndicatorRes = new int[] {
            R.mipmap.indicator_right_1,
            R.mipmap.indicator_right_2,
            R.mipmap.indicator_right_3,
            R.mipmap.indicator_right_4
    };
    private int[] downIndicatorRes = new int[] {
            R.mipmap.indicator_down_1,
            R.mipmap.indicator_down_2,
            R.mipmap.indicator_down_3,
            R.mipmap.indicator_down_4
    };
    /**
     * Header colour strip per group position, with the same limit of four as the arrow arrays.
     */
    private int[] headerColorRes = new int[] {
            R.color.zhaiyou_group_item_header_orange_1,
            R.color.zhaiyou_group_item_header_orange_2,
            R.color.zhaiyou_group_item_header_orange_3,
            R.color.zhaiyou_group_item_header_orange_4
    };

    public FriendListAdapter(Context context, StickyExpandableListView parent) {
        super(context, parent);
    }

    @Override
    protected View createGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        final View root;
        final GroupViewHolder groupViewHolder;
        if (convertView == null) {
            root = inflater.inflate(R.layout.view_friends_list_group, null);
            groupViewHolder = new GroupViewHolder();
            root.setTag(groupViewHolder);
            groupViewHolder.titleView = (TextView) root.findViewById(R.id.tv_title);
            groupViewHolder.restView = (CommonDecoratorView) root.findViewById(R.id.rest_view);
            groupViewHolder.countView = (CommonDecoratorView) root.findViewById(R.id.count_view);
            groupViewHolder.indicatorView = (ImageView) root.findViewById(R.id.iv_indicator);
            groupViewHolder.headerIndicatorView = (ImageView) root
                    .findViewById(R.id.iv_indicator_header);

            groupViewHolder.leftView = root.findViewById(R.id.left_view);
            groupViewHolder.rightView = root.findViewById(R.id.right_view);
            groupViewHolder.swipeButton = (Button) root.findViewById(R.id.bt_group_swipe);
            
            // The Runnable can capture only final or effectively final locals, hence this copy of
            // the holder.
            final GroupViewHolder holderRef = groupViewHolder;
            // measure the swipe area once the row has been laid out
            groupViewHolder.indicatorView.post(new Runnable() {
                
                @Override
                public void run() {
                    // Runs only for rows inflated here; recycled rows keep the layout params set
                    // on their first pass.
                    showRightView(root, holderRef.rightView, true);  
                }
            });
        } else {
            root = convertView;
            groupViewHolder = (GroupViewHolder) root.getTag();
        }
        // Runs on every call, not only after inflation, because a recycled view may now stand for
        // another group or another expansion state.
        setGroupIndicator(groupPosition, groupViewHolder, isExpanded);
        bindGroup(groupViewHolder, groups.get(groupPosition), isExpanded, groupPosition);
        
        FriendsData group = groups.get(groupPosition);
        bindGroupSwipe(groupViewHolder, groupPosition);

        return root;

    }

    @Override
    protected View createChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View root;
        ChildViewHolder holder;
        if (convertView == null) {
            root = inflater.inflate(R.layout.view_friend_list_item, null);
            holder = new ChildViewHolder();
            root.setTag(holder);
            holder.leftView = (RelativeLayout) root.findViewById(R.id.left_view);
            holder.faceView = (FaceImageView) root.findViewById(R.id.head_view);
            holder.titleView = (TextView) root.findViewById(R.id.tv_title);
            holder.sexView = (SexStarAgeView) root.findViewById(R.id.view_sex_star_age);
            holder.subtitleView = (TextView) root.findViewById(R.id.tv_subtitle);
            holder.timeView = (TextView) root.findViewById(R.id.tv_time);
            holder.rightView = (LinearLayout) root.findViewById(R.id.right_view);
            holder.swipeLeftButton = (Button) root.findViewById(R.id.bt_child_swipe_left);
            holder.swipeRightButton = (Button) root.findViewById(R.id.bt_child_swipe_right);
            holder.actionLayout = (LinearLayout) root.findViewById(R.id.layout_action);
            holder.checkBox = (CheckBox) root.findViewById(R.id.checkbox);
            holder.richBgView = (RichBgWithIconView)root.findViewById(R.id.friend_item_richbg_with_iconview);
            holder.gradeView = (CircleTextView)root.findViewById(R.id.circle_tv_user_grade);
            // Hidden once at inflation; nothing in this class shows it again.
            holder.timeView.setVisibility(View.GONE);
            
            final View rootRef = root;
            final ChildViewHolder holderRef = holder;
            holder.titleView.post(new Runnable() {
                
                @Override
                public void run() {
                    showRightView(rootRef, holderRef.rightView, false);
                }
            });
        } else {
            root = convertView;
            holder = (ChildViewHolder) root.getTag();
        }
        // focusedId matches one child id at a time, so at most one row shows its action
        // layout; every other recycled row has it hidden again.
        Friend friend = childLists.get(groupPosition).get(childPosition);
        // bindChild runs before bindChildSwipe, so when both set a tag on the same button, the
        // value set in bindChildSwipe is the one that stays.
        bindChild(holder, friend);
        if (focusedId == getChildId(groupPosition, childPosition)) {
            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }

        bindChildSwipe(holder, groupPosition, childPosition);

        return root;
    }

    protected abstract void bindChildSwipe(ChildViewHolder holder, int groupPosition,
            int childPosition);

    /**
     * Makes the panel visible and reads its current width, then hands that width to the list view
     * as the group or child swipe distance, depending on isGroup. The panel is then given the
     * row's height and a right margin equal to its negative width; for example, a 240 px panel
     * gets a rightMargin of -240.
     */
    public void showRightView(View groupView, View rightView, boolean isGroup) {
        rightView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightView
                .getLayoutParams();
        // getWidth returns 0 until the view has been laid out, which is why the callers post this
        // call instead of running it during inflation.
        int width = rightView.getWidth();
        if (isGroup) {
            listView.setGroupRightViewWidth(width);
        } else {
            listView.setChildRightViewWidth(width);
        }
        lp.height = groupView.getHeight();
        lp.width = width;
        // keep the right view just outside the row until it is swiped in
        lp.rightMargin = -lp.width;
        // Places the panel after left_view in the RelativeLayout, so the negative margin pushes it
        // past the row's right edge.
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.left_view);
        rightView.setLayoutParams(lp);
    }

    protected abstract void bindChild(ChildViewHolder holder, Friend friend);

    protected abstract void bindGroupSwipe(GroupViewHolder holder, int groupPosition);

    protected abstract void bindGroup(GroupViewHolder holder, G group, boolean isExpanded,
            int groupPosition);

    @Override
    public void updateHeaderView(View header, int groupPosition, int firstVisibleItem,
            int visibleItemCount) {
        // The first call finds no tag and builds a holder with only the five views that bindGroup
        // and setGroupIndicator use; later calls reuse that holder.
        GroupViewHolder holder = (GroupViewHolder) header.getTag();
        if (holder == null) {
            LogUtils.logInfo("configureHeadView");
            holder = new GroupViewHolder();
            header.setTag(holder);

            holder.titleView = (TextView) header.findViewById(R.id.tv_title);
            holder.restView = (CommonDecoratorView) header.findViewById(R.id.rest_view);
            holder.countView = (CommonDecoratorView) header.findViewById(R.id.count_view);
            holder.indicatorView = (ImageView) header.findViewById(R.id.iv_indicator);
            holder.headerIndicatorView = (ImageView) header.findViewById(R.id.iv_indicator_header);
        }

        // The header is not a list row, so its expansion state is read from the list view instead
        // of being passed in.
        boolean isExpanded = listView.isGroupExpanded(groupPosition);
        setGroupIndicator(groupPosition, holder, isExpanded);
        bindGroup(holder, groups.get(groupPosition), isExpanded, groupPosition);
    }

    /**
     * Chooses the down arrow when the group is expanded and the right arrow otherwise; for
     * example, group 2 expanded gets indicator_down_3 and colour orange_3, while group 5 gets
     * neither and its images stay unchanged.
     */
    private void setGroupIndicator(int groupPosition, GroupViewHolder holder, boolean isExpanded) {
        if (isExpanded) {
            if (groupPosition < downIndicatorRes.length) {
                holder.indicatorView.setImageResource(downIndicatorRes[groupPosition]);
            }
        } else {
            if (groupPosition < rightIndicatorRes.length) {
                holder.indicatorView.setImageResource(rightIndicatorRes[groupPosition]);
            }
        }
        if (groupPosition < headerColorRes.length) {
            holder.headerIndicatorView.setImageResource(headerColorRes[groupPosition]);
        }
    }

    @Override
    public void notifyGroupStateChanged(int groupPosition) {
    }

    @Override
    public void onChildScrolled(int groupPosition, int childPosition) {
        clearSelectedChild(groupPosition, childPosition);
    }


    /**
     * Does nothing when focusedId is -1 or belongs to another child; only when the scrolled child
     * holds the focus does it call setFocusedId with the current id.
     */
    private void clearSelectedChild(int groupPosition, int childPosition) {
        if (focusedId == -1) {
            return;
        }

        if (focusedId == getChildId(groupPosition, childPosition)) {

            setFocusedId(focusedId);
        }
    }

    @Override
    public void setOnSwipeListener(final MainZhaiYouFragment.PopupRemarkListener listener) {
        this.remarkListener = listener;
    }
}
