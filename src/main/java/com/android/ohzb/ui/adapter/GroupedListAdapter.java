/*
 * ListAdapter that also gives each position a group id and can draw a group's view.
 */
package com.android.ohzb.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface GroupedListAdapter extends ListAdapter {
   long getGroupId(int position);

   View getGroupView(int position, View convertView, ViewGroup parent);
}
