/*
 * Keeps a growing list of items for a RecyclerView and appends one item at a time, optionally
 * scrolling the YzRecyclerView to the newest entry. Subclasses supply the view types and the
 * binding.
 */
package com.android.ohzb.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.android.ohzb.ui.view.YzRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();
    protected YzRecyclerView recyclerView;
    
    public BaseRecyclerAdapter(YzRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    public void addItem(T item, boolean scrollToLatest, boolean smooth) {
        items.add(item);
        // Notifies only the new last position so existing rows are not rebound; it must run after
        // add so that size() - 1 is the new item's index.
        notifyItemInserted(items.size() - 1);
        if(scrollToLatest) {
            recyclerView.scrollToLatest(smooth);
        }
    }
    
    public int indexOf(T item) {
        // Matches with equals and returns -1 when the item is absent.
        return items.indexOf(item);
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }

}
