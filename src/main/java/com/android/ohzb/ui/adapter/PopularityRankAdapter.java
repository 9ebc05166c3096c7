/*
 * Shows a ranking list starting from its fourth entry. Positions are shifted by three when items
 * are read, and each row is a PopularityRichRank4AfterView that is created once and rebound when
 * reused.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.rank_list.PopularityRichRank4AfterView;

import java.util.List;

public class PopularityRankAdapter<T> extends BaseAdapter{

        private Context context;
        private List<T> items;

    public PopularityRankAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A list of three or fewer items gives no rows; 10 items give 7.
            return items != null && items.size() > 3 ? items.size() - 3 : 0;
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
            PopularityRichRank4AfterView view = null;
            // Row 0 reads items[3], but the view is given the row position, not the list index.
            T t = items.get(position + 3);
            if (convertView == null) {
                view = new PopularityRichRank4AfterView(context);
                convertView = view;
            } else {
                view = (PopularityRichRank4AfterView) convertView;
            }

            view.bindData(t, position);
            return convertView;
        }
    }
