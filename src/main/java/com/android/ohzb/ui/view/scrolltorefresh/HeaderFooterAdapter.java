package com.android.ohzb.ui.view.scrolltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds an optional single header at position 0 and a footer at the last
 * position. View types 1 and 2 mean header and footer.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter wrappedAdapter;
    private View headerView;
    private View footerView;

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Changes from the wrapped adapter are forwarded with the same positions, without adding
     * getHeaderCount(). For a move, only from and to are passed on.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                                       Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                                     int itemCount) {
            notifyItemMoved(fromPosition, toPosition);
        }

    };

    /**
     * The observer moves from the old adapter to the new one, so only the current adapter sends
     * notifications. A null adapter just detaches it.
     */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // When RecyclerView stops observing this wrapper, the wrapper stops observing the wrapped
        // adapter. This needs a wrapped adapter to be set.
        wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The header and footer are single view instances, each wrapped in its own holder.
        if (viewType == 1) {
            parent.addView(headerView);
            holder = new HeaderFooterViewHolder(headerView);
        } else if (viewType == 2) {
            parent.addView(footerView);
            holder = new HeaderFooterViewHolder(footerView);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);// viewType由wrappedAdapter确定
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and footer rows are not bound. Data positions are shifted by the header count;
        // with a header, position 3 becomes wrapped item 2.
        if (getItemViewType(position) == 0) {// 0 -- common
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows always get type 0; the wrapped adapter's getItemViewType is never asked.
        int result = 0;
        if (headerView != null && position == 0) {
            result = 1;// header
        } else if (footerView != null && position == getItemCount() - 1) {
            result = 2;// footer
        }
        return result;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With no wrapped adapter the count is 0, even when a header or footer is set.
        return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount() + getHeaderCount() + getFooterCount();
    }

}
