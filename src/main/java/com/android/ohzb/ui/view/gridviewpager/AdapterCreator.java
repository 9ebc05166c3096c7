package com.android.ohzb.ui.view.gridviewpager;

import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

/**
 * GridViewPager每一页的适配器和点击监听由此创建
 */
public interface AdapterCreator<T> {

    /**
     * @param gridView 该页的GridView
     * @param objects  该页的数据
     */
    GridPagerAdapterBase createAdapter(GridView gridView, List<T> objects);

    /**
     * 点击监听收到的position是整个数据列表中的位置，不是页内位置
     */
    AdapterView.OnItemClickListener createItemClickListener();
}
