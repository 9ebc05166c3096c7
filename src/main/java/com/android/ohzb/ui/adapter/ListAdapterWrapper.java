/*
 * Adapts any ListAdapter, or none, to MessageListAdapter by forwarding the item calls to it while
 * reporting no messages: getMessageCount is always 0 and getMessageView always returns null.
 */
package com.android.ohzb.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter implements MessageListAdapter {
   private ListAdapter wrapped;
   /**
    * Relays the wrapped adapter's change and invalidation events to this adapter's own observers.
    */
   private DataSetObserver dataObserver = new DataSetObserver() {
      @Override
      public void onChanged() {
         notifyDataSetChanged();
      }

      @Override
      public void onInvalidated() {
         notifyDataSetInvalidated();
      }
   };

   public ListAdapterWrapper(ListAdapter wrapped) {
      this.wrapped = wrapped;
      // With a null adapter nothing is registered, and getCount, getItem, getItemViewType,
      // getViewTypeCount and hasStableIds fall back to 0, null or the BaseAdapter defaults.
      if (wrapped != null) {
         wrapped.registerDataSetObserver(dataObserver);
      }
   }

   @Override
   public int getCount() {
      return wrapped == null ? 0 : wrapped.getCount();
   }

   @Override
   public int getMessageViewType(int position) {
      return 0;
   }

   @Override
   public View getMessageView(int i, View view, ViewGroup viewGroup) {
      return null;
   }

   @Override
   public Object getItem(int position) {
      return wrapped == null ? null : wrapped.getItem(position);
   }

   @Override
   public long getItemId(int position) {
      return wrapped.getItemId(position);
   }

   @Override
   public int getItemViewType(int position) {
      return wrapped == null ? super.getItemViewType(position) : wrapped.getItemViewType(position);
   }

   @Override
   public int getMessageCount() {
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return wrapped.getView(position, convertView, parent);
   }

   @Override
   public int getViewTypeCount() {
      return wrapped == null ? super.getViewTypeCount() : wrapped.getViewTypeCount();
   }

   @Override
   public boolean hasStableIds() {
      return wrapped == null ? super.hasStableIds() : wrapped.hasStableIds();
   }
}
