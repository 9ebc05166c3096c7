/*
 * Flattens sections into one row sequence, each section being a header row followed by its
 * children, and maps flat positions back to a section and an offset within it. Subclasses supply
 * section count, per-section counts and views; getCount, getView, getItem, getItemId and the
 * view-type methods are final and route through that mapping. Section count, per-section counts,
 * the total and per-position lookups are memoised, and the memos are cleared only by
 * notifyDataSetChanged and notifyDataSetInvalidated, so every data change must be followed by one
 * of them.
 */
package com.android.ohzb.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.PinnedHeaderListView;

public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * Both base types are 0; getItemViewType adds getHeaderViewTypeCount() to the header type, so
     * by default headers are type 1 and children type 0, out of getViewTypeCount() of 2.
     */
    private static int headerViewType = 0;
    private static int childViewType = 0;
    private SparseArray<Integer> sectionPositionCache = new SparseArray<>();
    private SparseArray<Integer> sectionOffsetCache = new SparseArray<>();
    private SparseArray<Integer> childCountCache = new SparseArray<>();
    /**
     * -1 marks a value not yet computed; clearCache resets both to it.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    @Override
    public void notifyDataSetChanged() {
        clearCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }

    private void clearCache() {
        sectionPositionCache.clear();
        sectionOffsetCache.clear();
        childCountCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
    }

    public abstract Object getChild(int type, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int type);

    public abstract long getChildId(int type, int position);

    public abstract View getChildView(int type, int position, View view, ViewGroup parent);

    public abstract View getSectionView(int type, View view, ViewGroup parent);

    @Override
    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        }

        int count = 0;
        // For two sections with 2 and 3 children this gives (1 + 2) + (1 + 3) = 7 rows.
        for (int type = 0; type < getCachedSectionCount(); type++) {
            count++; // for the header view
            count += getCachedCountForSection(type); // for the children
        }
        cachedCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getChild(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        return getChildId(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        return isSectionHeaderPosition(position) ?
                getSectionView(getSectionForPosition(position), view, parent) :
                getChildView(getSectionForPosition(position), getPositionInSection(position), view, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ?
                getHeaderViewTypeCount() + getHeaderViewType(getSectionForPosition(position)) :
                getChildViewType(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getHeaderViewTypeCount() + getChildViewTypeCount();
    }

    /**
     * With section sizes 2 and 3, section 0 spans rows 0-2 and section 1 rows 3-6, so row 4 gives
     * 1; rows past the end return 0 and are not cached.
     */
    public final int getSectionForPosition(int position) {
        Integer section = sectionPositionCache.get(position);
        if (null != section) {
            return section;
        }

        int count = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            int size = count + getCachedCountForSection(i) + 1; // +1 for the header
            if (position >= count && position < size) { // found the position
                sectionPositionCache.put(position, i);
                return i;
            }
            count = size;
        }
        return 0;
    }

    public int getPositionInSection(int position) {
        Integer offset = sectionOffsetCache.get(position);
        if (null != offset) {
            return offset;
        }

        int count = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            int size = count + getCachedCountForSection(i) + 1; // +1 for the header
            if (position >= count && position < size) { // found the position
                // A header row yields -1; row 4 in the example above gives 4 - 3 - 1 = 0, the
                // first child of section 1.
                int result = (position - count - 1);
                sectionOffsetCache.put(position, result);
                return result;
            }
            count = size;
        }
        return 0;
    }

    /**
     * Not memoised; each call walks the sections from the start, and a row past the last header
     * returns false.
     */
    public final boolean isSectionHeaderPosition(int position) {
        int count = 0;
        for (int i = 0; i < getCachedSectionCount(); i++) {
            if (position == count) { // at section header
                return true;
            } else if (position < count) { // passed position
                return false;
            }
            count += getCachedCountForSection(i) + 1; // +1 for the header
        }
        return false;
    }

    /**
     * Default of a single child type; subclasses may override together with getChildViewTypeCount.
     */
    public int getChildViewType(int section, int position) {
        return childViewType; // only 1 type of child
    }

    public int getHeaderViewTypeCount() {
        return 1;
    }

    public int getHeaderViewType(int section) {
        return headerViewType; // only 1 type of header
    }

    public int getChildViewTypeCount() {
        return 1;
    }

    /**
     * Keyed by section index, so entries stay valid only until the caches are cleared.
     */
    private int getCachedCountForSection(int type) {
        Integer size = childCountCache.get(type);
        if (size != null) {
            return size;
        } else {
            int count = getCountForSection(type);
            childCountCache.put(type, count);
            return count;
        }
    }

    private int getCachedSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        } else {
            cachedSectionCount = getSectionCount();
            return cachedSectionCount;
        }
    }

}
