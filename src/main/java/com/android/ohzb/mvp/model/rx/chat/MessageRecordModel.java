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
    /**
     * Messages of this session held here that are also stored in its table: the offset of the
     * next page.
     */
    private int storedCount;

    public MessageRecordModel(String sessionId) {
        super();
        this.sessionId = sessionId;
        this.messageStore = SingleMessageDao.getInstance();
        this.messages = new ArrayList<>();
    }

    public void loadHistory(String sessionId) {
        // The offset counts the stored messages already held, so each call fetches the next page
        // of 30. Stored messages added through addMessage raise that offset too; shown-only ones
        // (notices, gifts, tips) do not.
        List<BaseMessage> records = this.messageStore.queryMessagePage(sessionId, this.storedCount, 30);
        if (records != null) {
            this.storedCount += records.size();
            // Each page goes in front of what is held, and only a non-null page is posted.
            this.messages.addAll(0, records);
            post("get_message", records);
        }
    }

    public void addMessage(BaseMessage message) {
        if (this.messageStore.hasMessage(this.sessionId, message.getMsgid())) {
            this.storedCount++;
        }
        this.messages.add(message);
        post("add_message", message);
    }
}
