/*
 * Connects one chat session's message list screen to its record model, database and senders.
 * initSession must run first: it builds the list view, model and adapter, starts the shared
 * MediaSender and registers two model callbacks. History loads and outgoing messages go through
 * the background methods, which change the model. The model then posts events on the main thread
 * that either prepend a history page or append one message to the list. release removes the
 * registration and stops the sender.
 */
package com.android.ohzb.mvp.presenter.chat;

import android.content.Context;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.helper.ChatSender;
import com.android.ohzb.helper.media.MediaSender;
import com.android.ohzb.helper.media.PictureProcessor;
import com.android.ohzb.helper.media.PictureStateUpdater;
import com.android.ohzb.helper.media.VoiceSendCallback;
import com.android.ohzb.mvp.view.im.chat.MessageListView;
import com.android.ohzb.mvp.model.rx.chat.MessageRecordModel;
import com.android.ohzb.ui.adapter.ChatMessageAdapter2;
import com.android.ohzb.ui.activity.SingleChatActivity;
import com.android.ohzb.ui.view.scrolltorefresh.ScrollToRefreshListView;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleExpressionMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.entity.netbean.SendHongbaoResp;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action1;

@EBean
public class MessageRecordPresenter {

    SingleChatActivity activity;
    private MessageRecordModel recordModel;
    private MessageListView recordView;
    private ScrollToRefreshListView listView;
    private ChatMessageAdapter2 adapter;
    private String sessionId;
    private MediaSender downloadManager;
    private PictureProcessor downloadPolicy;
    @Bean
    ChatSender messageSender;

    /**
     * The context must be a SingleChatActivity or the cast throws; views are looked up through it.
     */
    public MessageRecordPresenter(Context context) {
        activity = (SingleChatActivity) context;
        downloadPolicy = new PictureProcessor();

    }

    public void initSession(String sessionId) {
        this.sessionId = sessionId;
        this.listView = (ScrollToRefreshListView) findViewById(R.id.lv_message_record);
        this.recordModel = new MessageRecordModel(sessionId);
        this.recordView = new MessageListView(listView);
        this.adapter = new ChatMessageAdapter2(activity);
        this.recordView.setAdapter(adapter);
        this.downloadManager = MediaSender.getInstance();
        // Started here and stopped in release, so each initSession needs a matching release.
        downloadManager.start();
        this.registerListeners();
    }

    private Action1<List<BaseMessage>> loadCallback = new Action1<List<BaseMessage>>() {
        @Override
        public void call(List<BaseMessage> messages) {
            // When history is empty and nothing is shown yet, one of two first-visit paths runs,
            // chosen by LiveNavigator.isCodeSuccess on the session id.
            if (
                    LiveNavigator.isCodeSuccess(sessionId)
                            && (messages == null || messages.isEmpty())
                            && adapter.getCount() == 0
                    ) {
                // The first path builds a text message from the current user to the session that
                // contains the user's nickname. It stores the message, records it in recent chats
                // as an assistant message, clears the session's unread count, and shows it through
                // the model's add_message event.
                SingleTextMessage message = SingleMessageBuildHelper.buildTextMessage(UserSession.getUid(),
                        sessionId, "", "\u60a8\u597d\uff0c" + UserSession.getUserEntity().nickname
                        + "\uff0c\u8bf7\u95ee\u6709\u4ec0\u4e48\u53ef\u4ee5\u5e2e\u5230\u60a8?");
                SingleMessageDao.getInstance().insertMessage(sessionId, message);
                RecentChatManager.getInstance().addAssistantMessage(message, false);
                RecentChatManager.getInstance().clearUnread(21, sessionId);
                addMessageToView(message);
            } else if ((messages == null || messages.isEmpty()) && adapter.getCount() == 0) {
                // 首次进入聊天（没有记录），给非好友显示招呼语
                activity.showGreetPopupWindowFirstTime();
            }
            // Runs in every case. loadHistory posts only non-null lists, and prependMessages reads
            // the list's size.
            recordView.prependMessages(messages);
        }
    };

    private Action1<BaseMessage> newMessageCallback = new Action1<BaseMessage>() {
        @Override
        public void call(BaseMessage message) {
            recordView.appendMessage(message);
        }
    };

    private void registerListeners() {
        // The model keeps one callback per event name, so registering again replaces these.
        this.recordModel.register("get_message", loadCallback);
        this.recordModel.register("add_message", newMessageCallback);
    }

    private void unregisterListeners() {
        this.recordModel.unregister("get_message");
        this.recordModel.unregister("add_message");
    }

    /**
     * Both background methods share one serial key, so loads and sends run one at a time in
     * submission order.
     */
    @Background(serial = "SingleChatMessageRecordPresenter", id = "getMessageRecords")
    void loadMessageRecords(String sessionId) {
        LogUtils.logInfo("getMessageRecords");
        this.recordModel.loadHistory(sessionId);
    }

    public void reloadMessages() {
        // Each call fetches the next page, because the model advances its offset by every stored
        // message it already holds.
        loadMessageRecords(sessionId);
    }

    @Background(serial = "SingleChatMessageRecordPresenter", id = "sendMessage")
    void dispatchMessage(final BaseMessage message) {
        // Types 1 to 4 send and then fall through to saveMessage. Types 9, 11 and 16 return early.
        // Any other type is only saved.
        switch (message.getMsg_type()) {
            case 1:
                messageSender.sendText((SingleTextMessage) message);
                break;
            case 2:
                // If the processor rejects the picture's object state, nothing is sent, stored or
                // shown.
                if (downloadPolicy.processPicture(((SinglePictureMessage) message).getObjectState())) {
                    // The updater holds this screen's adapter, so upload progress refreshes this
                    // list.
                    downloadManager.sendPicture(((SinglePictureMessage) message).getObjectState(), new PictureStateUpdater((SinglePictureMessage) message, adapter));
                } else {
                    return;
                }
                break;
            case 3:
                downloadManager.sendVoice(((SingleVoiceMessage) message).getObjectState(), new VoiceSendCallback(messageSender, (SingleVoiceMessage) message));
                break;
            case 4:
                messageSender.sendExpression((SingleExpressionMessage) message);
                break;
            case 9: {
                // The red packet is stored and shown only after onSuccess2 supplies its id. On
                // failure only a toast appears and the message is not kept.
                messageSender.sendRedPacket((SingleHongBaoMessage) message, new ChatSender.HongBaoCallback() {
                    SingleHongBaoMessage redPacket = (SingleHongBaoMessage) message;

                    @Override
                    public void onSuccess2(String bId) {
                        redPacket.setbId(bId);
                        saveMessage(redPacket);
                    }

                    @Override
                    public void onFailure2(String msg, int code, SendHongbaoResp response) {
                        ToastUtil.showToast(msg);
                    }
                });
                return;
            }
            case 11: {
                // Shown only: added to the model without a database insert, so it does not move
                // the history offset unless it is already stored.
                recordModel.addMessage(message);
                return;
            }
            case 16: {
                recordModel.addMessage(message);
                return;
            }
        }

        saveMessage(message);
    }

    public void sendMessage(BaseMessage message) {
        // In SingleChatPresenterBean this runs dispatchMessage on the serial background executor.
        dispatchMessage(message);
    }

    public void addMessageToView(BaseMessage message) {
        LogUtils.logInfo("addMessageToAdapter");
        recordModel.addMessage(message);
    }

    public void updateMessageProgress(String bid, int grabHongBaoState) {
        // Passes the id and state straight to the adapter.
        adapter.updateHongBaoState(bid, grabHongBaoState);
    }

    View findViewById(int resId) {
        return activity.findViewById(resId);
    }

    public void release() {
        // Unregistering first means model events posted after this point reach no callback.
        unregisterListeners();
        downloadManager.stop();
    }

    private void saveMessage(BaseMessage message) {
        // The insert must come before addMessage, so that the model's stored-message check counts
        // this message in its page offset. With 30 history messages held, the offset becomes 31,
        // and the next page does not return this message again.
        SingleMessageDao.getInstance().insertMessage(sessionId, message);
        recordModel.addMessage(message);
    }
}
