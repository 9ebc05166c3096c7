/*
 * Runs one private conversation with the user whose uid arrives as an extra, either a regular user
 * or the customer-service account that LiveNavigator.isCodeSuccess recognises. afterViews, which
 * onNewIntent runs again, does several things: it clears unread counts, builds the partner's info
 * from the local friend store or a remote sync, hooks the red packet observer and event bus, and
 * has MessageRecordPresenter load the history. Text, expressions, photos and red packets all
 * become messages through SingleMessageBuildHelper and are handed to the presenter. Event bus
 * handlers feed incoming messages, block changes and keyboard state back into the views, and
 * userInfoEntity holds the partner state that the title, block row and greet popup all read.
 * Drafts go to RecentChatManager on pause and come back on resume.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.ChatUserInfoEntity;
import com.android.ohzb.entity.ExpressionEntity;
import com.android.ohzb.entity.eventbus.ChangeFriendEvent;
import com.android.ohzb.entity.eventbus.KeyboardEvent;
import com.android.ohzb.entity.eventbus.SingleChatEvent;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.netbean.CancelDefriendResp;
import com.android.ohzb.entity.netbean.SyncOthersResp;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.mvp.bus.HongbaoPresenter;
import com.android.ohzb.mvp.presenter.chat.MessageRecordPresenter;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.fragment.ChatSendPicFragment;
import com.android.ohzb.ui.view.ChatBlackOperationView;
import com.android.ohzb.ui.view.ChatPannelContentView;
import com.android.ohzb.ui.view.ChatTopOperationView;
import com.android.ohzb.ui.view.HookRelativeLayout;
import com.android.ohzb.ui.view.RedPacketPopup;
import com.android.ohzb.ui.view.SelectableLayout;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.ui.view.popup.GreetPopupWindow;
import com.android.ohzb.ui.view.keyboardswitch.KeyboardUtil;
import com.android.ohzb.ui.view.scrolltorefresh.ScrollToRefreshListView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ExpressionUtil;
import com.android.ohzb.util.FriendApplicationManager;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrivateLiveHelper;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.ViewUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

@EActivity(R.layout.activity_chat)
public class SingleChatActivity extends ChatBaseActivity implements ChatSendPicFragment.PhotoSendListener {
    /**
     * Partner uid as a string, replaced in onNewIntent; the red packet paths parse it with
     * Long.valueOf, so they need a numeric value.
     */
    @Extra
    String uid;
    /**
     * Holds the message list: initSession binds it to a uid, reloadMessages loads it (also on pull
     * to refresh), sendMessage and addMessageToView append to it, and release runs in onDestroy.
     */
    @Bean
    MessageRecordPresenter messageRecordPresenter;
    @ViewById(R.id.panel_content)
    ChatPannelContentView pannelContentView;
    @ViewById(R.id.panel_root)
    View panelLayout;
    @ViewById(R.id.sv_input)
    View svInput;
    @ViewById(R.id.btn_live)
    View btnLive;
    @ViewById(R.id.btn_hong_bao)
    View btnHongBao;
    @ViewById(R.id.et_input)
    EditText etInput;
    @ViewById(R.id.btn_send)
    Button btnSend;
    @ViewById(R.id.lv_message_record)
    ScrollToRefreshListView lvMessageRecord;
    @ViewById(R.id.ll_selectable)
    SelectableLayout selectableLayout;
    @ViewById(R.id.main_layout)
    HookRelativeLayout mainLayout;
    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;
    @ViewById(R.id.top_operation_view)
    ChatTopOperationView topOperationView;
    @ViewById(R.id.black_operation_view)
    ChatBlackOperationView blackOperationView;
    /**
     * Partner state, rebuilt on each syncUserInfo call; it is null only before the first
     * afterViews, which is why showGreetPopupWindow and the SingleMsgEvent handler check it.
     */
    private ChatUserInfoEntity userInfoEntity;
    /**
     * Set after the first bindEvents and never reset, so it stays true for the activity's whole
     * lifetime.
     */
    private boolean eventsBound;
    /**
     * Greeting picker for non-friends; after a send or an incoming message it is hidden and set to
     * null, so the next keyboard event does not rebuild it.
     */
    private GreetPopupWindow greetPopupWindow;
    /**
     * Popup that offers a received command red packet's text; it is replaced on each show and on
     * each keyboard change.
     */
    private RedPacketPopup commandHongBaoPopupWindow;

    /**
     * The value changes when onNewIntent reuses the activity for another partner.
     */
    public String getUid() {
        return uid;
    }

    @AfterViews
    void afterViews() {
        LogUtils.logInfo("SingleChat afterViews...uid-->>" + uid);
        // Annotated to run 100 ms later on the UI thread, so the unread counts are cleared after
        // this setup.
        cleanBubble();
        syncUserInfo();
        // register runs on every afterViews, including each onNewIntent, while unregister runs
        // once, in onDestroy.
        HongbaoPresenter.getInstance().register(commandHongBaoObserver);
        registerEventBus();
        // The spacer and the listeners are added once; a reused activity keeps them.
        if (!eventsBound) {
            addHeadView();
        }
        // The session is bound to the uid before the reload, so the reload reads this
        // conversation.
        messageRecordPresenter.initSession(uid);
        messageRecordPresenter.reloadMessages();
        if (!eventsBound) {
            bindEvents();
            eventsBound = true;
        }

        // For the customer-service uid, the title bar gets a white help action and a
        // customer-service title, and the red packet, live and top operation controls are hidden;
        // titleBarClick index 3 then opens the help page.
        if (LiveNavigator.isCodeSuccess(uid)) {
            ((TextView) yzTitleBar.getRightView()).setText("帮助");
            ((TextView) yzTitleBar.getTitleView()).setText("我的客服");
            ((TextView) yzTitleBar.getRightView()).setTextColor(Color.WHITE);
            ViewUtils.setVisible(btnHongBao, false);
            ViewUtils.setVisible(btnLive, false);
            ViewUtils.setVisible(topOperationView, false);
        }
    }

    /**
     * Receives command red packets from HongbaoPresenter and offers the command text above the
     * input bar.
     */
    private Action1<SingleHongBaoMessage> commandHongBaoObserver = new Action1<SingleHongBaoMessage>() {
        @Override
        public void call(SingleHongBaoMessage message) {
            showCommandPopupWindow(message.getCommand());
        }
    };

    /**
     * A popup that is already showing is dismissed first, so only one exists. Tapping the new
     * popup copies the command into the input box and closes it. The KeyboardEvent handler calls
     * this again with the popup's current text to rebuild it.
     */
    void showCommandPopupWindow(final String command) {
        if (commandHongBaoPopupWindow != null && commandHongBaoPopupWindow.isShowing()) {
            commandHongBaoPopupWindow.dismiss();
        }
        commandHongBaoPopupWindow = new RedPacketPopup(context);
        commandHongBaoPopupWindow.setAmountText(command);
        commandHongBaoPopupWindow.setContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText(command);
                commandHongBaoPopupWindow.dismiss();
            }
        });
        commandHongBaoPopupWindow.showAbove(svInput);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logInfo("SingleChat onCreate...");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.logInfo("SingleChat onNewIntent...");
        super.onNewIntent(intent);
        // The new intent must carry the uid extra, because afterViews keys all its setup on this
        // field.
        uid = intent.getStringExtra("uid");
        // The activity is reused for another conversation, so the setup for the uid runs again.
        afterViews();
    }

    /**
     * Builds userInfoEntity in one of three ways. Customer service gets a fixed localized nickname
     * and no sync. A stored friend is filled from the local record and shown at once. Anyone else
     * gets an entity without a name. Both non-service cases then request the remote profile.
     */
    private void syncUserInfo() {
        if (LiveNavigator.isCodeSuccess(uid)) {
            userInfoEntity = new ChatUserInfoEntity();
            userInfoEntity.uid = uid;
            userInfoEntity.nickname = getString(R.string.yazhai_gf_my_custom_service);
            updateView();
        } else {
            final Friend friend = FriendDataManager.getInstance().loadFriend(uid);

            if (friend != null) {
                userInfoEntity = new ChatUserInfoEntity(uid, friend.nickName, friend.sex, true, FriendDataManager.getInstance().hasLocalRecord(uid));
                userInfoEntity.face = friend.faceImg;
                userInfoEntity.constellation = friend.constellation;
                userInfoEntity.level = friend.level;
                userInfoEntity.remarkName = friend.remarkName;
                updateView();
            } else {
                // Until the sync answers, a stranger has an entity without a name, so the profile,
                // live and block buttons work before it and after a failed sync.
                userInfoEntity = new ChatUserInfoEntity();
                userInfoEntity.uid = uid;
                userInfoEntity.inBlackList = FriendDataManager.getInstance().hasLocalRecord(uid);
            }

            // onSuccess overwrites the name, sex, friend flag, face, age and constellation but not
            // remarkName or level, then refreshes the title and block row.
            UserSync.syncOtherUser(uid, new UserSync.OtherUserCallback() {
                @Override
                public void onSuccess(SyncOthersResp.OtherUser other) {
                    // The entity is set before the sync starts, the blacklist flag from the local
                    // record only.
                    userInfoEntity.nickname = other.nickname;
                    userInfoEntity.sex = other.sex;
                    userInfoEntity.isFriend = other.isFriend();
                    userInfoEntity.face = other.face;
                    userInfoEntity.age = other.age;
                    userInfoEntity.constellation = other.constellation;
                    updateView();


                    // A partner the local record marks as blocked gets a block notice, variant 0,
                    // appended once the nickname is known.
                    if (userInfoEntity.inBlackList) {
                        messageRecordPresenter.addMessageToView(SingleMessageBuildHelper.buildBlackListNotifyMessage(userInfoEntity.nickname, 0));
                    }
                }

                // On failure the entity keeps what was set above and no view is refreshed.
                @Override
                public void onFailed(int code, String msg) {
                }
            });


        }
    }

    /**
     * Posted to the UI thread because the sync callback also calls it; the title uses
     * getDisplayName and the block row mirrors inBlackList.
     */
    @UiThread
    void updateView() {
        setTitle(userInfoEntity.getDisplayName());
        blackOperationView.setInBlackList(userInfoEntity.inBlackList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecentChat recentChat;

        // 客服会话类型为21，普通私信为0
        recentChat = RecentChatManager.getInstance().getRecentChat(LiveNavigator.isCodeSuccess(uid) ? 21 : 0, uid);
        // A draft is written when the trimmed input is non-empty, or when a stored draft already
        // exists, so that emptying the box overwrites the old draft. Example: stored draft "hi"
        // and an empty box leads to addRecentWithDraft with "". The untrimmed text is what gets
        // stored.
        if ((recentChat != null && !TextUtils.isEmpty(recentChat.draft))
                || !TextUtils.isEmpty(etInput.getText().toString().trim())
                ) {
            RecentChatManager.getInstance().addRecentWithDraft(uid, etInput.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecentChat recentChat;

        if (LiveNavigator.isCodeSuccess(uid)) {
            recentChat = RecentChatManager.getInstance().getRecentChat(21, uid);
        } else {
            recentChat = RecentChatManager.getInstance().getRecentChat(0, uid);
        }
        // A missing chat or a null draft gives an empty box through blankToEmpty. setText also
        // fires the TextWatcher, so the send button's enabled state follows the restored draft.
        etInput.setText(StringUtils.blankToEmpty(recentChat == null ? "" : recentChat.draft));
    }

    @UiThread(delay = 100)
    void cleanBubble() {
        if (!LiveNavigator.isCodeSuccess(uid)) {
            FriendApplicationManager.getInstance().clearBubbles(uid);
            RecentChatManager.getInstance().clearUnread(10, null);
            RecentChatManager.getInstance().clearUnread(0, uid);
        } else {
            RecentChatManager.getInstance().clearUnread(21, uid);
        }
    }

    @UiThread
    void setTitle(String nickname) {
        ((TextView) yzTitleBar.getTitleView()).setText(nickname);
    }

    private void addHeadView() {
        // A 10 dp empty header leaves a gap above the first message; as a header it also takes
        // list position 0.
        View headView = new View(context);
        headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 10)));
        lvMessageRecord.addHeaderView(headView);
    }

    private void bindEvents() {
        // The block / add friend row opens under the title bar from the arrow header.
        blackOperationView.setListener(onBlackOperationListener);
        topOperationView.setOnShowingListener(new ChatTopOperationView.ShowingListener() {
            @Override
            public void onShowingChanged(boolean showing) {
                ViewUtils.setVisible(blackOperationView, showing);
            }
        });
        // Every selection or deselection hides the soft keyboard first. Camera (panel page 0) and
        // expressions (page 1) open the panel. Red packet and live start other flows and clear the
        // selection, and the panel is hidden for them.
        selectableLayout.setOnSelectedListener(new SelectableLayout.OnSelectedListener() {
            @Override
            public void onSelected(View view, boolean selected) {
                KeyboardUtil.hideKeyboard(etInput);
                if (selected) {
                    boolean needOpenPannel = false;
                    switch (view.getId()) {
                        case R.id.ibtn_camera:
                            needOpenPannel = true;
                            showPannelFragment(0);
                            break;
                        case R.id.btn_expression:
                            needOpenPannel = true;
                            showPannelFragment(1);

                            break;
                        case R.id.btn_hong_bao:
                            // Red packets can only be sent to a partner stored as a friend, with
                            // request code 2; anyone else gets a warning toast.
                            FriendDataManager dao = FriendDataManager.getInstance();
                            Friend friend = dao.findFriendByUid(uid);
                            if (friend != null) {
                                GivingRedPacketsActivity_.intent(context)
                                        .isSingle(true)
                                        .toUid(Long.valueOf(uid)).startForResult(2);
                            } else {
                                ToastUtil.showToast(getString(R.string.send_hongbao_warn));
                            }

                            cancelSelected();
                            break;
                        case R.id.btn_live:
                            PrivateLiveHelper.getInstance().show(context, uid, userInfoEntity.getDisplayName());
                            cancelSelected();
                            break;
                    }

                    if (needOpenPannel) {
                        panelLayout.setVisibility(View.VISIBLE);
                        lvMessageRecord.smoothScrollToPosition(lvMessageRecord.getBottom());
                    } else {
                        panelLayout.setVisibility(View.GONE);
                    }
                } else {
                    panelLayout.setVisibility(View.GONE);
                }
            }
        });

        // A touch down anywhere in the main layout while the keyboard or panel is open closes both
        // and clears the selection; returning false lets the same touch still reach the child
        // views.
        mainLayout.setOnHookTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (KeyboardUtil.isKeyboardShowing() || panelLayout.getVisibility() == View.VISIBLE) {
                        LogUtils.logInfo("on mainlayout action down");
                        KeyboardUtil.hideKeyboard(etInput);
                        panelLayout.setVisibility(View.GONE);
                        cancelSelected();
                    }
                }
                return false;
            }
        });

        // Pulling the list to refresh reloads the messages through the presenter.
        lvMessageRecord.setOnRefreshCompleteListener(new ScrollToRefreshListView.OnRefreshCompleteListener() {
            @Override
            public void onRefresh() {
                messageRecordPresenter.reloadMessages();
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 删除表情末尾的右中括号时，整个表情一起删除
                if (s.length() > 0 && count == 1 && s.charAt(start) == ']') {
                    String text = s.toString();
                    int start2 = text.lastIndexOf('[', start);
                    if (start2 >= 0) {//如果没有左中括号也没存在的必要了
                        String expressionTemp = text.substring(start2, start + 1);
                        if (ExpressionUtil.findExpressionTokens(expressionTemp) != null) {//得是表情
                            text = text.substring(0, start2) + text.substring(start + 1, s.length());
                            etInput.setText(text);
                            etInput.setSelection(start2);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a completely empty box disables send; whitespace enables it, and clickSend
                // then ignores blank text.
                if (s.toString().equals("")) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });


    }

    @Click(R.id.btn_send)
    void clickSend() {
        if (!StringUtils.isBlank(etInput.getText().toString())) {
            messageRecordPresenter.sendMessage(SingleMessageBuildHelper.buildTextMessage(uid, "哈哈哈", etInput.getText().toString()));
            etInput.setText("");

            if (greetPopupWindow != null && greetPopupWindow.isShow()) {
                greetPopupWindow.hide();
                greetPopupWindow = null;
            }
        }
    }

    @Override
    protected void onCommonHongbaoResult(GivingRedPacketsActivity.RedPacketData data) {
        // The last argument is 1 for common packets and 2 for command packets, the same two types
        // the receipt lookup in the SingleMsgEvent handler searches for.
        messageRecordPresenter.sendMessage(SingleMessageBuildHelper.buildHongBaoMessage(uid, data.coin, data.msg,
                1));
    }

    @Override
    protected void onCommandHongbaoResult(GivingRedPacketsActivity.RedPacketData data) {
        messageRecordPresenter.sendMessage(SingleMessageBuildHelper.buildHongBaoMessage(uid, data.coin, data.msg,
                2));
    }

    @Override
    public void send(List<PhotoEntity> photos) {
        LogUtils.logInfo("send picture");
        panelLayout.setVisibility(View.GONE);

        cancelSelected();

        for (PhotoEntity photoEntity : photos) {
            LogUtils.logInfo("photo path-->>" + photoEntity.getOriginalPath());
            messageRecordPresenter.sendMessage(SingleMessageBuildHelper.buildPictureMessage(
                    uid, photoEntity.getOriginalPath()));
        }
    }

    @Override
    protected void onSendExpression(ExpressionEntity value) {
        // append adds the name at the end of the text, not at the cursor.
        etInput.append(value.name);
    }

    @Override
    public void titleBarClick(int index) {
        // Only index 3 is handled: customer service opens the help web page, and others open the
        // partner's zone page with their sex.
        switch (index) {
            case 3:
                if (LiveNavigator.isCodeSuccess(uid)) {
                    WebViewActivity_.intent(context)
                            .url("http://help.example/help.html")
                            .fromActivity(FeedbackChatActivity_.class.getName())
                            .start();
                } else {
                    OtherZonePageFragmentActivity_.intent(context)
                            .uid(uid)
                            .sex(userInfoEntity.sex)
                            .start();
                }


                break;
        }
    }

    @Override
    protected void cancelSelected() {
        selectableLayout.clearSelection();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                selectableLayout.clearSelection();

                if (panelLayout.getVisibility() == View.VISIBLE) {
                    panelLayout.setVisibility(View.GONE);
                    return true;
                } else if (KeyboardUtil.isKeyboardShowing()) {
                    KeyboardUtil.hideKeyboard(etInput);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void showGreetPopupWindowFirstTime() {
        //聊天界面首次进入而且用户不是好友，显示招呼语面板
        showGreetPopupWindow();
        // The input is prefilled only when showGreetPopupWindow actually created a popup; setGreet
        // selects the whole greeting.
        if (greetPopupWindow != null) {
            //一进来自动显示招呼内容
            setGreet(greetPopupWindow.getCurrentGreet());
        }
    }

    /**
     * Any open popup is hidden. A new one is created only for non-friends, or before
     * userInfoEntity exists, and only while the window is active. A chosen greeting goes through
     * setGreet.
     */
    public void showGreetPopupWindow() {
        if (greetPopupWindow != null && greetPopupWindow.isShow()) {
            greetPopupWindow.hide();
        }
        if (userInfoEntity == null || !userInfoEntity.isFriend) {
            if (getWindow().isActive()) {
                LogUtils.logInfo("window is not active..");
                greetPopupWindow = new GreetPopupWindow(this);
                greetPopupWindow.setOnGreetSelectListener(new GreetPopupWindow.OnGreetSelectListener() {
                    @Override
                    public void onGreetSelect(String greet) {
                        setGreet(greet);
                    }
                });
                greetPopupWindow.show(etInput);
            }
        }
    }

    public void setGreet(String greet) {
        etInput.setText(greet);
        etInput.requestFocus();
        // The whole greeting is selected, so typing replaces it; the keyboard opens only if it is
        // not already showing.
        etInput.setSelection(0, greet.length());
        if (!KeyboardUtil.isKeyboardShowing()) {
            KeyboardUtil.showKeyboard(etInput);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        RecentChatManager.getInstance().clearUnread(21, uid);
        PrivateLiveHelper.getInstance().cancelRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is released and the red packet observer removed, ending the work
        // afterViews started.
        messageRecordPresenter.release();

        HongbaoPresenter.getInstance().unregister(commandHongBaoObserver);
    }

    @Override
    protected void onFinish() {
        // When this activity is the only entry in activityStack, MainActivity2_ is started on
        // finish.
        if (YzApplication.activityStack.size() == 1) {
            MainActivity2_.intent(this).start();
        }
    }

    public void onEventMainThread(SingleMsgEvent eventBus) {
        // Only messages sent by the partner or by the current user are handled. Type 9 is a red
        // packet message: subtype 4 opens the result screen and updates progress, and subtype 3
        // only updates progress. Type 14 shows the block toast and is not added. Every other
        // accepted message, red packets included, closes the greet popup and is added to the view.
        SingleBaseMessage message = eventBus.getMessage();

        //私信
        if (message.getFrom_uid().equals(uid) ||
                UserSession.isCurrentUid(
                        message.getFrom_uid())) {
            // 是自己或者与自己聊天的人
            if (message.getMsg_type() == 9) {

                SingleHongBaoMessage hongBaoMessage = (SingleHongBaoMessage) message;
                if (hongBaoMessage.getType() == 4) {//回執

                    // If the user's name has not loaded yet, the sender uid is shown as the
                    // nickname and no face image is passed.
                    String inputNick = message.getFrom_uid();
                    String userFaceImg = null;

                    if (userInfoEntity != null && userInfoEntity.getDisplayName() != null) {
                        inputNick = userInfoEntity.getDisplayName();
                        userFaceImg = userInfoEntity.face;
                    }

                    // Loads this conversation's stored messages whose JSON b_id matches the
                    // receipt, so that the original packet's text can be recovered.
                    List<BaseMessage> messageList = SingleMessageDao.getInstance().queryMessagesByJson(uid,
                            "b_id",
                            ((SingleHongBaoMessage) message).getbId());

                    SingleHongBaoMessage hongBaoMessageFiltered = null;

                    if (messageList != null) {
                        // Keeps the last red packet of subtype 1 or 2. Example: a list of [subtype
                        // 1 A, subtype 4, subtype 2 B] gives B; with no match the content is "".
                        for (BaseMessage be : messageList) {
                            hongBaoMessageFiltered = be.getMsg_type() == 9
                                    && (((SingleHongBaoMessage) be).getType() == 1
                                    || ((SingleHongBaoMessage) be).getType() == 2)
                                    ? (SingleHongBaoMessage) be : hongBaoMessageFiltered;
                        }
                    }

                    // Opens the result screen in mode 2 with the partner's name and face, the
                    // sender uid parsed as a long, and the current user's sex.
                    GettingRedPacketsResultActivity_.intent(this)
                            .bId(((SingleHongBaoMessage) message).getbId())
                            .mode(2)
                            .face(userFaceImg)
                            .fromType(1)
                            .fromUid(Long.valueOf(message.getFrom_uid()))
                            .content(hongBaoMessageFiltered != null ? hongBaoMessageFiltered.getContent() : "")
                            .coin(hongBaoMessage.getCoin())
                            .isSingle(true)
                            .coinName("寨币")
                            .nickname(inputNick)
                            .sex(UserSession.getUserEntity().sex)
                            .start();

                    messageRecordPresenter.updateMessageProgress(hongBaoMessage.getbId(), hongBaoMessage.getState());//修改消息的集合
                } else if (hongBaoMessage.getType() == 3) {
                    messageRecordPresenter.updateMessageProgress(hongBaoMessage.getbId(), hongBaoMessage.getState());//修改消息的集合
                }
            } else if (message.getMsg_type() == 14) {
                /*用户已被拉黑*/
                ToastUtil.showToast("对方已被拉黑，请先取消拉黑再聊天");
                return;
            }

            if (greetPopupWindow != null && greetPopupWindow.isShow()) {
                greetPopupWindow.hide();
                greetPopupWindow = null;
            }

            messageRecordPresenter.addMessageToView(eventBus.getMessage());
        }
    }

    public void onEventMainThread(final KeyboardEvent eventBus) {
        // When the keyboard opens, the selection is cleared and the list scrolled. Popups that are
        // showing are rebuilt after the layout change: the greet popup through
        // showGreetPopupWindow, and the command popup with its current text.
        if (eventBus.keyboardShowing) {
            selectableLayout.clearSelection();
            lvMessageRecord.smoothScrollToPosition(lvMessageRecord.getBottom());
        }
        if (greetPopupWindow != null && greetPopupWindow.isShow()) {
            showGreetPopupWindow();
        }
        if (commandHongBaoPopupWindow != null && commandHongBaoPopupWindow.isShowing()) {
            showCommandPopupWindow(commandHongBaoPopupWindow.getAmountText().toString());
        }
    }

    public void onEventMainThread(ChangeFriendEvent event) {
        // Only event type 501 is handled; it sets the title to the event's remark name.
        switch (event.eventType) {
            case 501:
                setTitle(event.getRemarkName());
                break;
        }
    }

    public void onEventMainThread(ViewControlEventBus eventBus) {
        // For event type 1 whose tag equals this uid, the unread state is cleared again.
        if (eventBus.getEvenType() == 1) {
            if (eventBus.getTag() != null && eventBus.getTag().equals(uid)) {//是否是本次聊天的消息
                cleanBubble();
            }
        }
    }

    public void onEventMainThread(SingleChatEvent event) {

        // Type 1 is posted by the block listener below. A null obj means blocked: the flag is set
        // and notice 0 is added. Otherwise obj is the setid string from cancelDefriend, where a
        // value of 10 or less marks a friend, and notice 1 is added before the flag is cleared.
        // Example: "3" makes a friend, while "" or "12" does not.
        switch (event.type) {
            case 1:
                if (event.obj == null) {
                    userInfoEntity.inBlackList = true;

                    messageRecordPresenter.addMessageToView(SingleMessageBuildHelper.buildBlackListNotifyMessage(userInfoEntity.getDisplayName(), 0));
                } else {
                    String type = (String) event.obj;
                    if (!TextUtils.isEmpty(type) && Integer.parseInt(type) <=10) {
                        userInfoEntity.isFriend = true;
                    } else {
                        userInfoEntity.isFriend = false;
                    }
                    messageRecordPresenter.addMessageToView(SingleMessageBuildHelper.buildBlackListNotifyMessage(userInfoEntity.getDisplayName(), 1));
                    userInfoEntity.inBlackList = false;
                }
                updateView();
        }
    }

    /**
     * Handles the block row's three actions through ApiRequests; the callbacks run on the main
     * thread.
     */
    private ChatBlackOperationView.OperationListener onBlackOperationListener = new ChatBlackOperationView.OperationListener() {
        @Override
        public void onDefriend() {
            // On success the partner's profile is saved as a local record, which syncUserInfo
            // later reads through hasLocalRecord as the block flag, and SingleChatEvent(1) without
            // an object is posted.
            ApiRequests.blockFriend(uid, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessMain(BaseResponse baseResp) {
                    if (baseResp.httpRequestSuccess()) {
                        FriendDataManager.getInstance().saveFriendRecord(null,
                                uid, userInfoEntity.getDisplayName(),
                                userInfoEntity.face, userInfoEntity.sex,
                                userInfoEntity.age, userInfoEntity.constellation, userInfoEntity.level);
                        SingleChatActivity.this.post(new SingleChatEvent(1));
                    } else {
                        baseResp.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }

        @Override
        public void onCancelDefriend() {
            // On success the friend is moved to the server's setid, and SingleChatEvent(1, setid)
            // lets the handler decide the friend status.
            ApiRequests.cancelDefriend(uid, new MainThreadCallback<CancelDefriendResp>() {
                @Override
                public void onSuccessMain(CancelDefriendResp resp) {
                    if (resp.httpRequestSuccess()) {
                        FriendDataManager.getInstance().moveFriend(uid, resp.setid);
                        //如果恢复成好友，需重新刷新一次界面
                        SingleChatActivity.this.post(new SingleChatEvent(1, resp.setid));
                    } else {
                        resp.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }

        @Override
        public void onAddFriend() {
            // A blocked partner gets a toast and no request. Otherwise a type "1" request with the
            // localized message is sent; its reply only shows a toast and leaves userInfoEntity
            // unchanged.
            if (userInfoEntity.inBlackList) {
                ToastUtil.showToast("该用户已被您拉黑，请先取消拉黑，再加为好友");
                return;
            }
            ApiRequests.reportFriend(uid, "1", getString(R.string.apply_to_add_you_as_friends), new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessMain(BaseResponse baseResp) {
                    if (baseResp.httpRequestSuccess()) {
                        ToastUtil.showToast("请求添加好友成功！");
                    } else {
                        baseResp.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }
    };
}
