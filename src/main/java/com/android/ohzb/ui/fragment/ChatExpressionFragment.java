/*
 * Shows chat expressions as pages of 21 in a ViewPager with a circle page indicator, and hands a
 * tapped expression to a listener that the host sets. After the views are bound, init attaches an
 * empty pager adapter and starts loadHotData off the UI thread. loadHotData takes the cached hot
 * data from HotDataManager, or asks it to fetch, and calls showFaces once data exists. showFaces
 * reads the list from ExpressionUtil rather than from hotData, which only decides whether the
 * build runs. It keeps that list in expressions, which each page's click listener indexes into
 * later.
 */
package com.android.ohzb.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.ExpressionEntity;
import com.android.ohzb.entity.netbean.ExpressionHotData;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.ui.adapter.ChatPagerAdapter;
import com.android.ohzb.ui.adapter.FaceGridAdapter;
import com.android.ohzb.ui.view.ChatFaceGridView;
import com.android.ohzb.util.ExpressionUtil;
import com.android.ohzb.util.LogUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_chat_action_drop_down)
public class ChatExpressionFragment extends BaseFragment {

    @ViewById(R.id.vp_face)
    ViewPager facePager;

    @ViewById(R.id.pager_indicator)
    CirclePageIndicator pageIndicator;

    private ChatPagerAdapter facePagerAdapter;

    private ExpressionSendListener sendListener;

    private List<ExpressionEntity> expressions;

    private int pageCount;

    private View currentFaceView;

    private List<View> pageViews;

    private ExpressionHotData hotData;

    @AfterViews
    void init() {
        // The adapter is attached before any data arrives, and loadHotData is started last because
        // it can lead to showFaces, which fills this adapter and pageViews.
        facePagerAdapter = new ChatPagerAdapter();
        pageViews = new ArrayList<View>();
        facePager.setAdapter(facePagerAdapter);
        loadHotData();
    }

    /**
     * With no cached data, a fetch is requested and the pages are built only if it succeeds with
     * non-null data; on failure only a log line is written and the pager stays empty.
     */
    @Background(id = "getData")
    void loadHotData() {
        hotData = HotDataManager.getInstance().getExpressionHotData();
        if (hotData == null) {
            HotDataManager.getInstance().fetchExpressionData(new HotDataManager.HotDataCallback() {
                @Override
                public void onSuccess(HotDataManager hotDataManager) {
                    hotData = hotDataManager.getExpressionHotData();
                    if (hotData != null)
                        showFaces();
                }

                @Override
                public void onFailure() {
                    LogUtils.logInfo("ChatActionDropDownFragment update hot data failed");
                }
            });
        } else {
            showFaces();
        }
    }

    @UiThread
    void showFaces() {
        // pageCount is the ceiling of size / 21: for 50 expressions, 50 / 21 = 2 and 50 % 21 = 8,
        // which is not zero, so there are 3 pages.
        expressions = ExpressionUtil.getExpressions();
        // 每21个表情做一组
        pageCount = expressions.size() / 21 + ((expressions.size() % 21 == 0) ? 0 : 1);
        // 生成多组表情表
        for (int i = 0; i < pageCount; i++) {
            currentFaceView = View.inflate(getActivity(), R.layout
                    .layout_chat_action_face, null);
            ChatFaceGridView gv = (ChatFaceGridView) currentFaceView.findViewById(R.id.gv_face);
            FaceGridAdapter adapter = new FaceGridAdapter(getContext());

            // The last page's end is clamped to the list size: with 50 expressions, page 2 runs
            // from 42 to 63, clamped to 50, giving 8 items; subList is a view backed by
            // expressions.
            int start = i * 21;
            int end = (i + 1) * 21;
            if (end > expressions.size()) {
                end = expressions.size();
            }
            List<ExpressionEntity> list = expressions.subList(start, end);
            // 生成表情
            adapter.setExpressions(list);
            gv.setAdapter(adapter);
            // Each grid gets its own page index, so a click on a grid position can be mapped back
            // into the full list.
            gv.setOnItemClickListener(new ExpressionItemClickListener(i));
            pageViews.add(currentFaceView);
        }
        facePagerAdapter.setViews(pageViews);
        facePagerAdapter.notifyDataSetChanged();
        // The indicator is bound after the adapter has its pages, so it shows one dot per page.
        pageIndicator.setViewPager(facePager);
    }

    /**
     * Until a listener is set, taps on expressions are ignored.
     */
    public void setSendListener(ExpressionSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface ExpressionSendListener {
        void sendExpression(ExpressionEntity e);
    }

    /**
     * Turns a page index and an in-page grid position into an index in expressions: page 1, item 3
     * gives 1 * 21 + 3 = 24.
     */
    private class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public ExpressionItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            if (sendListener != null) {
                sendListener.sendExpression(expressions.get(position * 21 + pos));
            }
        }
    }
}
