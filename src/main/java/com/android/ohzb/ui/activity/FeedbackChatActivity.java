/*
 * Runs a feedback chat stored in a local table. initViews loads the newest records, stores a
 * greeting when none exist, and scrolls to the bottom. Sending stores the line and shows it first,
 * then sends the text as a private message on a background thread. Pulling the list down loads
 * records older than the oldest one shown and puts them in front. records is given to the adapter
 * and kept oldest-first by adding older pages at the front and new lines at the end, so
 * records.get(0) serves as the paging cursor.
 */
package com.android.ohzb.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.dao.FeedbackRecorderDao;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.yzcontacts.FeedbackRecorder;
import com.android.ohzb.helper.ChatSenderSingleton;
import com.android.ohzb.ui.adapter.FeedbackChatAdapter;
import com.android.ohzb.ui.view.scrolltorefresh.ScrollToRefreshListView;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 意见反馈：记录保存在本地反馈表，每条反馈以私信发给客服(1000)。上拉到顶部加载更早的记录
 */
@EActivity(R.layout.activity_feedback_chat)
public class FeedbackChatActivity extends BaseActivity {

    /**
     * 客服uid
     */
    private static final String SERVICE_UID = "1000";

    @ViewById(R.id.lv_feedback)
    ScrollToRefreshListView feedbackList;
    @ViewById(R.id.et_feedback)
    EditText feedbackInput;
    @ViewById(R.id.btn_feedback_send)
    Button sendButton;

    private List<FeedbackRecorder> records = new ArrayList<>();
    private FeedbackChatAdapter adapter;

    @AfterViews
    void initViews() {
        adapter = new FeedbackChatAdapter(this, records);
        feedbackList.setAdapter(adapter);
        // Long.MAX_VALUE as the time bound means no upper limit, so the newest page is read.
        records.addAll(FeedbackRecorderDao.getInstance().getRecentRecords(Long.MAX_VALUE));
        // An empty history starts with the service's greeting, stored like any received line.
        if (records.isEmpty()) {
            FeedbackRecorder greeting = newRecord(getString(R.string.feedback_greeting),
                    FeedbackRecorder.RECEIVE_OR_SEND_RECEIVE);
            // newRecord sets the current user as source; the greeting replaces it with the service
            // uid.
            greeting.source = SERVICE_UID;
            FeedbackRecorderDao.getInstance().addRecord(greeting);
            records.add(greeting);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, so the newest line is in view.
        feedbackList.setSelection(adapter.getCount());
        feedbackList.setOnRefreshCompleteListener(new ScrollToRefreshListView.OnRefreshCompleteListener() {
            @Override
            public void onRefresh() {
                loadOlder();
            }
        });
    }

    /**
     * 加载更早的15条记录
     */
    private void loadOlder() {
        List<FeedbackRecorder> older = FeedbackRecorderDao.getInstance().getRecentRecords(
                records.isEmpty() ? Long.MAX_VALUE : records.get(0).time);
        if (older.isEmpty()) {
            feedbackList.setRefreshState(2);
        } else {
            records.addAll(0, older);
            adapter.notifyDataSetChanged();
            // Keeps the row that was on top in view by moving past the rows put in front; for
            // example, 15 loaded rows select index 15.
            feedbackList.setSelection(older.size());
        }
        // Called on both paths so the refresh always finishes.
        feedbackList.finishRefresh();
    }

    @Click(R.id.btn_feedback_send)
    void clickSend() {
        String content = feedbackInput.getText().toString();
        // Blank input is neither stored nor sent.
        if (StringUtils.isBlank(content)) {
            return;
        }
        FeedbackRecorder recorder = newRecord(content, FeedbackRecorder.RECEIVE_OR_SEND_SEND);
        // Stored and shown before the background send starts.
        FeedbackRecorderDao.getInstance().addRecord(recorder);
        records.add(recorder);
        adapter.notifyDataSetChanged();
        feedbackList.setSelection(adapter.getCount());
        feedbackInput.setText("");
        sendToService(content);
    }

    /**
     * Runs off the main thread; the title string is also read there.
     */
    @Background
    void sendToService(String content) {
        ChatSenderSingleton.getInstance(this).sendText(SingleMessageBuildHelper.buildTextMessage(SERVICE_UID,
                getString(R.string.feedback_title), content));
    }

    private FeedbackRecorder newRecord(String content, int receiveOrSend) {
        FeedbackRecorder recorder = new FeedbackRecorder();
        // The current clock time, which later serves as this record's paging cursor.
        recorder.time = System.currentTimeMillis();
        recorder.source = UserSession.getUid();
        recorder.msgType = FeedbackRecorder.MSG_TYPE_TEXT;
        recorder.receiveOrSend = receiveOrSend;
        recorder.content = content;
        return recorder;
    }
}
