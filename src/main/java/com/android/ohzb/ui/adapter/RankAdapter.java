/*
 * Binds a ranking list in which each row is one of two custom views, each given the item, its
 * position and the rank type set at construction. By default, positions 0 to 2 use
 * RankTop3ItemView and later positions use Rank4AfterView; with topThreeMode set, every row uses
 * Rank4AfterView. getItemViewType and getViewTypeCount make the list recycle a view only into rows
 * of the same type, which keeps the casts on convertView consistent.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.rank_list.Rank4AfterView;
import com.android.ohzb.ui.view.rank_list.RankTop3ItemView;

import java.util.List;

/**
 * 排行榜的适配器
 */
public class RankAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;
    private int rankType;
    /**
     * Set only by the four-argument constructor, and false otherwise.
     */
    private boolean topThreeMode;

    public RankAdapter(Context context, List<T> items, int rankType) {
        this.context = context;
        this.items = items;
        this.rankType = rankType;
    }

    public RankAdapter(Context context, List<T> items, boolean topThreeMode, int rankType) {
        this(context, items, rankType);
        this.topThreeMode = topThreeMode;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Rank4AfterView view;
        T t = items.get(position);
        // In this mode rows of both view types are built as Rank4AfterView, so a recycled view of
        // either type is a Rank4AfterView.
        if (topThreeMode) {
            if (convertView == null) {
                view = new Rank4AfterView(context);
                convertView = view;
            } else {
                view = (Rank4AfterView) convertView;
            }
            view.bindDataWithHighlight(t, position, rankType);
        } else {
            switch (getItemViewType(position)) {
                case 0:
                    RankTop3ItemView view1;
                    if (convertView == null) {
                        view1 = new RankTop3ItemView(context);
                        convertView = view1;
                    } else {
                        view1 = (RankTop3ItemView) convertView;
                    }

                    view1.bindDataWithHighlight(t, position, rankType);
                    break;
                case 1:
                    if (convertView == null) {
                        view =  new Rank4AfterView(context);
                        convertView = view;
                    } else {
                        view = (Rank4AfterView) convertView;
                    }

                    view.bindDataWithHighlight(t, position, rankType);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are type 0; every later position, e.g. 3, is type 1.
        return (position >= 0 && position <= 2) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
