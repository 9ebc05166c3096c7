/*
 * A search panel that switches between a history list and a filtered result list. Typing text that
 * is not all spaces shows the result list and passes the text, with spaces removed, to
 * SearchResultAdapter's filter. The adapter reports back through onSearchResult, which shows the
 * matches or a highlighted empty message, and through onSearchClick. History is stored in
 * preferences under "Query_History_key" as entries that each end with "&". It is read once when
 * the view is built, and the current text is appended on Enter or on onSearchClick. Tapping a
 * history row puts that entry in the box, which starts the same filter path.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.adapter.SearchResultAdapter;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.ViewHelper;

public class SearchView extends LinearLayout implements SearchResultAdapter
        .OnSearchListener {
    private EditText searchEditText;
    private PinnedHeaderListView listView;
    private TextView emptyView;
    private TextView cancelView;
    private SearchResultAdapter adapter;
    private ScrollView scrollView;
    private LinearLayout listLayout;
    private Context context;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_pop_window_search, this);
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        searchEditText = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        emptyView = (TextView) findViewById(android.R.id.empty);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);

        // The panel opens with the history showing and the result list hidden.
        ViewHelper.getInstance().show(scrollView);
        ViewHelper.getInstance().hide(listLayout);

        adapter = new SearchResultAdapter(context);
        adapter.setOnSearchListener(this);
        listView.setAdapter(adapter);

        LinearLayout llHistoryQuery = (LinearLayout) findViewById(R.id.ll_history_query);
        addHistoryViews(llHistoryQuery);
        addListeners();
    }

    private void addHistoryViews(LinearLayout llHistoryQuery) {
        // Returns null when nothing is stored, and then even the history title is left out.
        final String[] strings = getLocalQueryHistory();// 获取本地存放的历史词条
        if (strings == null) {
            return;
        }
        TextView titleView = new TextView(getContext());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView.setPadding(DensityUtils.dip2px(getContext(), 16),
                DensityUtils.dip2px(getContext(), 6), 0, DensityUtils.dip2px(getContext(), 6));
        titleView.setText(getResources().getString(R.string.search_history));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(getResources().getColor(R.color.gray2_color));
        titleView.setBackgroundColor(getResources().getColor(R.color.bg_primary_color));
        llHistoryQuery.addView(titleView);

        // Each entry gets a text row and a 1px divider indented by 16dp. Clicking the row sets the
        // box text, which fires onTextChanged and therefore filters on that entry.
        for (final String historyQuery : strings) {
            TextView textView = new TextView(getContext());
            textView.setPadding(DensityUtils.dip2px(getContext(), 16),
                    DensityUtils.dip2px(getContext(), 8), 0, DensityUtils.dip2px(getContext(), 8));
            textView.setText(historyQuery);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(getResources().getColorStateList(R.color.selector_text_black));
            llHistoryQuery.addView(textView);

            TextView line = new TextView(getContext());
            LinearLayout.LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, 1);
            lineParams.setMargins(DensityUtils.dip2px(getContext(), 16), 0, 0, 0);
            line.setBackgroundColor(getResources().getColor(R.color.line_color));
            line.setLayoutParams(lineParams);
            llHistoryQuery.addView(line);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText(historyQuery);
                    UiUtils.hideKeyboard(v);
                }
            });
        }
    }

    /**
     * 取出历史查询词条
     */
    private String[] getLocalQueryHistory() {
        String queryString = PrefUtils.getString2("Query_History_key");
        if (TextUtils.isEmpty(queryString))
            return null;
        // String.split drops trailing empty strings, so "a&b&" yields ["a", "b"].
        return queryString.split("&");
    }

    private void addListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every space is removed, so "a b" filters as "ab", and text made only of spaces
                // counts as empty and brings the history back.
                String keyword = s.toString().replace(" ", "");
                if (keyword.length() > 0) {
                    ViewHelper.getInstance().show(listLayout);
                    ViewHelper.getInstance().hide(scrollView);
                } else {
                    ViewHelper.getInstance().show(scrollView);
                    ViewHelper.getInstance().hide(listLayout);
                }

                if (keyword.length() > 0) {
                    adapter.getFilter().filter(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEditText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and saves the text, and returns true so the key goes no
                // further.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    UiUtils.hideKeyboard(v);
                    saveQueryHistory();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /**
     * 保存查询关键字到本地历史
     */
    private boolean saveQueryHistory() {
        // The length is measured without leading and trailing spaces to reject blank input, but
        // the text is stored and compared untrimmed.
        String queryKey = searchEditText.getText().toString();
        int len = TextUtils.getTrimmedLength(queryKey);// 去除queryKey的前后空格
        String str = PrefUtils.getString2("Query_History_key");
        String[] strings = str.split("&");
        for (String string : strings) {
            // An exact match with a stored entry stops the save, so each entry appears only once.
            if (string.equals(queryKey))// 查询历史已存在
                return false;
        }
        if (!TextUtils.isEmpty(queryKey) && len > 0) {
            // At five entries the text up to and including the first "&" is dropped before the new
            // entry is appended. For example, "a&b&c&d&e&" plus "f" becomes "b&c&d&e&f&".
            if (strings.length == 5) {// 历史查询记录达到五条时，删除最早一条历史记录。
                str = str.substring(str.indexOf("&") + 1);
            }
            str = str + queryKey + "&";
            PrefUtils.putString("Query_History_key", str);
            return true;
        }
        return false;
    }

    @Override
    public void onSearchResult(boolean hasData, String queryText) {
        if (hasData) {
            ViewHelper.getInstance().show(listView);
            ViewHelper.getInstance().hide(new View[]{emptyView});
        } else {
            ViewHelper.getInstance().hide(listView);
            ViewHelper.getInstance().show(new View[]{emptyView});

            // 搜索结果为空时，高亮显示搜索关键字
            String queryStr = queryText;
            // Queries longer than five characters are shortened to their first five plus "...", so
            // "abcdefg" shows as "abcde...".
            final int MAX_LENGTH = 5;
            if (queryStr.length() > MAX_LENGTH) {
                queryStr = queryStr.substring(0, MAX_LENGTH) + "...";
            }
            String str = context.getResources().getString(R.string.not_search)
                    + "\"" + queryStr + "\"" + context.getResources().getString(R.string
                    .so_sad);
            // The highlight starts just after the first quote, which assumes the not_search text
            // itself contains no quote character.
            int startIndex = str.indexOf("\"") + 1;
            emptyView.setText(StringUtils.highlightWithDefaultColor(str, queryStr, startIndex));
        }
    }

    @Override
    public void onSearchClick() {
        saveQueryHistory();
    }
}
