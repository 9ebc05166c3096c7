package com.android.ohzb.mvp.model.rx.chat;

import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.mvp.rx.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MessageRecordModel extends EventDispatcher {
    private String sessionId;
    private List<BaseMessage> messages;
    private SingleMessageDao messageStore;

    public MessageRecordModel(String sessionId) {
        super();
        this.sessionId = sessionId;
        this.messageStore = SingleMessageDao.getInstance();
        this.messages = new ArrayList<>();
    }

    public void loadHistory(String sessionId) {
        // The offset is the number of messages already held, so each call fetches the next page of
        // 30. Messages added through addMessage raise that offset too.
        List<BaseMessage> records = this.messageStore.queryMessagePage(sessionId, this.messages.size(), 30);
        if (records != null) {
            // Each page goes in front of what is held, and only a non-null page is posted.
            this.messages.addAll(0, records);
            post("get_message", records);
        }
    }

    public void addMessage(BaseMessage message) {
        this.messages.add(message);
        post("add_message", message);
    }
}
