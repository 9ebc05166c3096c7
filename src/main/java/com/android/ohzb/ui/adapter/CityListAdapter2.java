/*
 * Backs an alphabetical city list whose rows show a city name and, at the start of a run of cities
 * sharing a pinyin initial, a letter header. The constructor scans the list once to record where
 * each letter's run starts. Row taps go through one shared click listener, which reads the row
 * position from a view tag and hands the city to the registered OnCityClickListener.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.CityEntity;
import com.android.ohzb.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter2 extends ListAdapter2<CityEntity> {
    /**
     * Maps each letter to the first index of its run; a letter that appears again after a
     * different letter is overwritten with the later start index.
     */
    public HashMap<String, Integer> letterIndex;
    private OnCityClickListener listener;
    /**
     * Same length as items; holds the letter only at each run start and null everywhere else.
     */
    private String[] sectionLetters;

    private static class CityViewHolder {
        TextView alphaView;
        TextView nameView;
        LinearLayout itemLayout;
    }

    public CityListAdapter2(Context ctx, List<CityEntity> items) {
        super(ctx, items);
        buildIndex();
    }

    private void buildIndex() {
        letterIndex = new HashMap<String, Integer>();
        sectionLetters = new String[items.size()];
        // Example: pinyins anshan, anyang, beijing give letterIndex A→0, B→2 and sectionLetters
        // [A, null, B].
        for (int i = 0; i < items.size(); i++) {
            String name = firstLetter(items.get(i).getPinyin());
            String preName = (i - 1) >= 0 ? firstLetter(items.get(i-1).getPinyin()) : " ";
            if (!preName.equals(name)) {
                String word = firstLetter(items.get(i).getPinyin());
                letterIndex.put(word, i);
                sectionLetters[i] = word;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = View.inflate(context, R.layout.item_city_list,
                    null);
            holder.alphaView = (TextView) convertView.findViewById(R.id.tv_alpha);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_list_item);
            convertView.setTag(R.id.tag_id_1,holder);
        } else {
            holder = (CityViewHolder) convertView.getTag(R.id.tag_id_1);
        }

        holder.nameView.setText(items.get(position).getName());
        // Rewritten on every bind because recycled rows move between positions; the click listener
        // reads this tag to find the tapped city.
        holder.itemLayout.setTag(R.id.tag_id_2,position);
        holder.itemLayout.setOnClickListener(clickListener);
        String name = firstLetter(items.get(position).getPinyin());
        String nextName = position + 1 < items.size() ? firstLetter(items.get(position+1).getPinyin()) : "";
        String preName = (position - 1) >= 0 ? firstLetter(items.get(position - 1).getPinyin()) : "";
        // The header shows only when this row's letter is non-empty, differs from the previous
        // row's and matches the next row's; the else branch hides it because a recycled row may
        // still show one.
        if(!TextUtils.isEmpty(name) && name.equals(nextName) && !name.equals(preName)){
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(name);
        }else{
            holder.alphaView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns "#" for blank pinyin or for a first character that StringUtils rejects as an English
     * letter, otherwise the upper-cased first character, so "beijing" gives "B".
     */
    private String firstLetter(String pinyin){
        return TextUtils.isEmpty(pinyin.trim()) ? "#"
                : !StringUtils.isEnglishLetters((CharSequence) pinyin.substring(0, 1).trim()) ? "#"
                : pinyin.substring(0, 1).toUpperCase();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_list_item:
                    int position = (int) v.getTag(R.id.tag_id_2);
                    CityEntity city = items.get(position);
                    if(listener != null){
                        listener.onCityClick(city);
                    }
                    break;
            }
        }
    };

    public static interface OnCityClickListener {
        void onCityClick(CityEntity city);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }
}
