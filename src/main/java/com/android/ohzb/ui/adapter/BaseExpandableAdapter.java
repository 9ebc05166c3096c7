/*
 * Feeds a sticky expandable list from a list of groups, where each group carries its own friends
 * list as its children. updateData copies the given groups into the adapter's own list and then
 * rebuilds a parallel list of children, calling the subclass's registerItem once per group along
 * the way. Building group and child views is left to the subclass's two abstract builders. A
 * single focused child id is set and toggled by setFocusedId, and onChildScrolled clears that
 * focus when the focused child is scrolled to. Group and child ids come from positions, not from
 * the data.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendsData;
import com.android.ohzb.ui.fragment.MainZhaiYouFragment;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for a sticky expandable list whose groups are FriendsData and whose children are Friend
 * rows; subclasses supply the group and child views and registerItem.
 */
public abstract class BaseExpandableAdapter<G extends FriendsData> extends StickyExpandableListView.StickyAdapter {
    protected List<G> groups;
    /**
     * Runs parallel to groups: entry i is the friends list of group i, or an empty list when that
     * group had none, so after a rebuild both lists have the same length.
     */
    protected List<List<Friend>> childLists;
    protected Map<String, G> groupMap;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Id of the focused child, in the form getChildId produces, or -1 when nothing has focus.
     */
    protected long focusedId = -1;

    protected StickyExpandableListView listView;
    protected MainZhaiYouFragment.PopupRemarkListener remarkListener;

    public BaseExpandableAdapter(Context context, StickyExpandableListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }


    @Override
    public int getGroupCount() {
        return (groups == null) ? 0 : groups.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return (childLists == null) ? 0 : childLists.get(groupPosition).size();
    }


    public G getGroupData(int groupPosition) {
        return (groups == null) ? null : groups.get(groupPosition);
    }

    public Friend getFriend(int groupPosition, int childPosition) {
        return (childLists == null) ? null : childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getFriend(groupPosition, childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines both positions into one id; for example, group 2, child 5 gives 2 * 37 + 5 =
        // 79. setFocusedId and checkFocus compare against ids built this way.
        return groupPosition * 37 + childPosition;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        return createGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild,
                             View convertView, ViewGroup parent) {
        return createChildView(groupPosition, childPosition, lastChild, convertView, parent);
    }

    protected abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    protected abstract View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void notifyGroupStateChanged(int groupPosition) {
    }

    @Override
    public void onChildScrolled(int groupPosition, int childPosition) {
        checkFocus(groupPosition, childPosition);
    }

    protected abstract void registerItem(G g);

    private void checkFocus(int groupPosition, int childPosition) {
        // Acts only when a focus is set and the scrolled child carries it; passing the same id to
        // setFocusedId then clears the focus back to -1.
        if (-1 != focusedId && focusedId == getChildId(groupPosition, childPosition)) {
            setFocusedId(focusedId);
        }
    }

    public void setFocusedId(long id) {
        // Makes no change only when both the current and the requested id are -1. Passing the
        // current id toggles focus off, and any other id replaces it: focused 79 with id 79 gives
        // -1, while focused -1 with id 12 gives 12. Each change refreshes the list.
        if (focusedId != id || id != -1) {
            if (focusedId == id) {
                focusedId = -1;
            } else {
                focusedId = id;
            }
            LogUtils.logInfo("CommonBaseExpandableListAdapter-->>mFocusedId-->>" + focusedId);
            notifyDataSetChanged();
        }
    }

    public void updateData(List<G> groups) {
        // The adapter keeps its own list and copies the caller's groups into it, so later changes
        // to the caller's list do not change the group count.
        if (this.groups == null) {
            this.groups = new ArrayList<G>();
        } else {
            this.groups.clear();
        }
        // With null input the groups become empty, but the children lists are not rebuilt.
        if (groups != null) {
            this.groups.addAll(groups);
            rebuildChildren();
        }
    }

    public void setOnSwipeListener(MainZhaiYouFragment.PopupRemarkListener listener) {
        this.remarkListener = listener;
    }

    public int getColor(int id) {
        return context.getResources().getColor(id);
    }

    private void rebuildChildren() {
        if (childLists == null) {
            childLists = new ArrayList<List<Friend>>();
        } else {
            childLists.clear();
        }
        // groupMap is replaced with a new map on every rebuild, and registerItem runs once per group
        // after that.
        groupMap = new java.util.LinkedHashMap<String, G>();
        for (G group : groups) {
            registerItem(group);
            // Stores the group's own friends list rather than a copy, so changes to that list
            // appear as children on the next refresh. A null list becomes an empty one, so
            // getChildrenCount returns 0 instead of failing.
            if (group.friends != null) {
                childLists.add(group.friends);
            } else {
                childLists.add(new ArrayList<Friend>());
            }
        }
    }

}
