/*
 * Wraps the chat list. It adds a history page at the top while keeping the visible rows in place,
 * or adds one message and refreshes.
 */
package com.android.ohzb.mvp.view.im.chat;

import android.view.ViewTreeObserver;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.ui.adapter.ChatMessageAdapter2;
import com.android.ohzb.ui.view.scrolltorefresh.ScrollToRefreshListView;

import java.util.List;

public class MessageListView {
    private ScrollToRefreshListView listView;
    private ChatMessageAdapter2 adapter;

    public MessageListView(ScrollToRefreshListView listView) {
        this.listView = listView;
    }

    public void setAdapter(ChatMessageAdapter2 adapter) {
        this.adapter = adapter;
        this.listView.setAdapter(adapter);
    }

    public void prependMessages(List<BaseMessage> messages) {
        int first = listView.getFirstVisiblePosition();
        this.adapter.addMessages(messages);
        this.listView.setAdapter(adapter);
        // Shifts the selection by the number of messages added so the same row stays in view: with
        // first visible row 4 and 30 prepended, row 34 is selected.
        this.listView.setSelection(first + messages.size());
        // The refresh and finishRefresh wait until just before the next draw, after the new data
        // has been laid out.
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                listView.getViewTreeObserver().removeOnPreDrawListener(this); // 防止多次调用
                adapter.notifyDataSetChanged();
                // 当完成当前ListView绘制之后，不管能否滑动都可以再次加载新的数据
                listView.finishRefresh();
                return true;
            }
        });
    }

    /**
     * Must run on the UI thread; the model's events arrive there.
     */
    public void appendMessage(BaseMessage message) {
        this.adapter.addMessage(message);
        this.adapter.notifyDataSetChanged();
    }
}
