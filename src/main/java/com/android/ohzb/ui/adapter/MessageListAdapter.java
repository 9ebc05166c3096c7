/*
 * Declares a ListAdapter that also exposes message-level view, view type and count methods.
 */
package com.android.ohzb.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface MessageListAdapter extends ListAdapter {
    View getMessageView(int position, View convertView, ViewGroup parent);
    int getMessageViewType(int position);
    int getMessageCount();
}
