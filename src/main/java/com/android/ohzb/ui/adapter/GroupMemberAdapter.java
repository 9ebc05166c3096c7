/*
 * List adapter for group members that shows each member's header image and a selection icon
 * toggled by tapping. Selection is remembered in selectedItems by position, stored as strings, so
 * it survives row recycling. Each getView rebinds the icon's state from that list and installs a
 * click listener for the current position. Each toggle is also passed to the optional listener.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.group.GroupMemberItemLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private Context context;

    private List<String> members;

    /**
     * Holds positions as decimal strings, for example position 3 as "3". remove is given the same
     * string form, so it removes by value rather than by index.
     */
    private List<String> selectedItems = new ArrayList<>();

    private OnItemSelectListener itemSelectListener;

    public GroupMemberAdapter(List<String> members, Context context) {
        this.members = members;
        this.context = context;
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupMemberItemLayout item;
        if (convertView == null) {
            // A new row is the item layout itself, so a recycled convertView is cast straight back
            // to that type.
            item = new GroupMemberItemLayout(context);
        } else {
            item = (GroupMemberItemLayout) convertView;
        }

        item.setHeader("http://img4.duitang.com/uploads/item/201404/22/20140422153206_RCEeQ.thumb.600_0.jpeg");
        // A final copy is needed for the anonymous listener to reach the row.
        final GroupMemberItemLayout finalItem = item;
        item.getSelectedIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggleSelected returns the new state, which decides whether the position is
                // added or removed.
                boolean selected = finalItem.toggleSelected();
                if (selected) {
                    selectedItems.add(position + "");
                } else {
                    selectedItems.remove(position + "");
                }
                if (itemSelectListener != null) {
                    itemSelectListener.itemSelect(selected, position);
                }
            }
        });
        // Restores the stored state, since a recycled row may still show another position's
        // selection.
        item.setSelectedIcon(selectedItems.contains(position + ""));
        // The member string is set as the header, replacing the one set above.
        item.setHeader(members.get(position));
        return item;
    }

    public interface OnItemSelectListener {
        void itemSelect(boolean selected, int position);
    }
}
