package com.android.ohzb.ui.view.scrolltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds an optional single header at position 0 and a footer at the last
 * position. View types Integer.MIN_VALUE and Integer.MIN_VALUE + 1 mean header and footer, so
 * they do not clash with the wrapped adapter's own types.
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
     * Changes from the wrapped adapter are forwarded with positions shifted by
     * getHeaderCount(). For a move, only from and to are passed on.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                                       Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                                     int itemCount) {
            notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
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
        // adapter, if one is set and still observed.
        if (wrappedAdapter != null) {
            try {
                wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException e) {
                // not registered
            }
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The header and footer are single view instances, each wrapped in its own holder.
        if (viewType == Integer.MIN_VALUE) {
            holder = new HeaderFooterViewHolder(headerView);
        } else if (viewType == Integer.MIN_VALUE + 1) {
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
        if (!(holder instanceof HeaderFooterViewHolder)) {// common
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows get the wrapped adapter's view type.
        int result;
        if (headerView != null && position == 0) {
            result = Integer.MIN_VALUE;// header
        } else if (footerView != null && position == getItemCount() - 1) {
            result = Integer.MIN_VALUE + 1;// footer
        } else {
            result = wrappedAdapter.getItemViewType(position - getHeaderCount());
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
