/*
 * Presents a GroupedListAdapter both as a plain item list and as a list of groups ("messages"),
 * where a group is every source position that shares one group id. Item-level calls pass straight
 * through to the source, while the message-level calls index an array of groups that buildGroups
 * derives from the source. The groups array is rebuilt whenever the source reports a change, and
 * the rebuild runs before this adapter notifies its own observers, so they never read stale
 * groups.
 */
package com.android.ohzb.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedAdapter extends BaseAdapter implements MessageListAdapter {
   private GroupedListAdapter source;
   /**
    * One entry per distinct group id, ordered by the position where that id first appears;
    * getMessageCount and the message methods index this array, not source positions.
    */
   private Group[] groups;

   public GroupedAdapter(GroupedListAdapter source) {
      this.source = source;
      // The observer is registered before the first build, and both happen here, so groups is
      // non-null once construction finishes.
      source.registerDataSetObserver(new GroupDataObserver());
      this.groups = buildGroups(source);
   }

   @Override
   public int getCount() {
      // Counts source items, not groups; getMessageCount gives the group count.
      return source.getCount();
   }

   @Override
   public int getMessageViewType(int position) {
      // Returns how many source items belong to the group at this index, so position is a group
      // index here, not an item position.
      return groups[position].getCount2();
   }

   @Override
   public View getMessageView(int i, View view, ViewGroup viewGroup) {
      // Draws a group by asking the source for the group view at that group's first item position.
      return source.getGroupView(groups[i].getFirstPosition(), view, viewGroup);
   }

   @Override
   public Object getItem(int position) {
      return source.getItem(position);
   }

   @Override
   public long getItemId(int position) {
      return source.getItemId(position);
   }

   @Override
   public int getItemViewType(int position) {
      return source.getItemViewType(position);
   }

   @Override
   public int getMessageCount() {
      return groups.length;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return source.getView(position, convertView, parent);
   }

   @Override
   public int getViewTypeCount() {
      return source.getViewTypeCount();
   }

   @Override
   public boolean hasStableIds() {
      return source.hasStableIds();
   }

   /**
    * Walks every source position once, keying groups by getGroupId; items with the same id join
    * one group even when they are not adjacent. For ids [7, 7, 3, 7] the result is two groups:
    * first position 0 with count 3, then first position 2 with count 1. An empty source gives an
    * empty array.
    */
   protected Group[] buildGroups(GroupedListAdapter groupAdapter) {
      Map<Long, Group> ids = new HashMap<Long, Group>();
      List<Group> groupList = new ArrayList<Group>();

      for (int i = 0; i < groupAdapter.getCount(); i++) {
         long id = groupAdapter.getGroupId(i);
         Group group = ids.get(id);
         if (group == null) {
            group = new Group(i);
            groupList.add(group);
         }
         group.increment();
         ids.put(id, group);
      }
      return groupList.toArray(new Group[groupList.size()]);
   }


   private final class GroupDataObserver extends DataSetObserver {
      @Override
      public void onChanged() {
         // Rebuild before notifying so observers that read counts during the callback see the new
         // grouping.
         groups = buildGroups(source);
         notifyDataSetChanged();
      }

      @Override
      public void onInvalidated() {
         groups = buildGroups(source);
         notifyDataSetInvalidated();
      }
   }

   /**
    * Holds a group's first source position and how many positions share its id; count starts at 0
    * and is raised once per matching position, including the first.
    */
   private class Group {
      private int firstPosition;
      private int count;

      public Group(int firstPosition) {
         this.firstPosition = firstPosition;
         count = 0;
      }

      public int getCount2() {
         return count;
      }

      public int getFirstPosition() {
         return firstPosition;
      }

      public void increment() {
         count += 1;
      }
   }

}
