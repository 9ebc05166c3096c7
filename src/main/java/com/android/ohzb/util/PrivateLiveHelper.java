/*
 * Opens a private live session with a user behind a cancelable loading dialog. show puts up the
 * dialog and starts the request. When the response code is 1, the helper stores a private-live
 * chat message once per user and room key, posts it on the EventBus and enters the room; any other
 * code starts a share-and-live flow for that user instead. The one shared instance keeps only the
 * latest request handle and dialog, so a later call replaces both and cancelling affects only the
 * latest.
 */
package com.android.ohzb.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CallHolder;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.chat.SinglePrivateLiveMessage;
import com.android.ohzb.entity.netbean.PrivateLiveBean;
import com.android.ohzb.ui.view.CustomDialog;

import de.greenrobot.event.EventBus;

public class PrivateLiveHelper {
    /**
     * Created eagerly when the class loads and never replaced.
     */
    private static PrivateLiveHelper instance = new PrivateLiveHelper();
    private CallHolder requestHandle;
    private CustomDialog loadingDialog;

    public static PrivateLiveHelper getInstance() {
        return instance;
    }

    private PrivateLiveHelper() {
    }

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Backing out of the dialog cancels the network call and drops the dialog reference.
            cancelRequest();
            dismissDialog();
        }
    };

    public void show(final FragmentActivity activity, final String userId, final String content) {
        loadingDialog = DialogUtils.showDefaultLoadingDialog(activity);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(cancelListener);
        requestPrivateLive(activity, userId, content);
    }

    /**
     * Can also be called without show; loadingDialog is then null and dismissDialog does nothing.
     */
    public void requestPrivateLive(final FragmentActivity activity, final String userId, final String content) {
        requestHandle = ApiRequests.getPrivateLive(userId, new MainThreadCallback<PrivateLiveBean>() {
            @Override
            public void onSuccessMain(PrivateLiveBean response) {
                dismissDialog();
                if (response.code == 1) {
                    // Checking by userId and room key keeps repeated requests for the same room
                    // from storing duplicate messages.
                    if (!SingleMessageDao.getInstance().hasMessage(userId, response.info.roomKey)) {
                        SinglePrivateLiveMessage singlePrivateLiveMessage = SingleMessageBuildHelper.buildPrivateLiveMessage(response.info.roomKey, response.info.title,
                                response.info.content, response.info.roomId, response.info.roomKey, response.info.userinfo);
                        SingleMessageDao.getInstance().insertMessage(userId, singlePrivateLiveMessage);
                        EventBus.getDefault().post(new SingleMsgEvent(singlePrivateLiveMessage));
                    }

                    // roomId arrives as a string, and a non-numeric value throws
                    // NumberFormatException inside this callback.
                    int roomId = Integer.parseInt(response.info.roomId);
                    LiveNavigator.enterRoomWithCallback(roomId, response.info.userinfo.nickname,
                            response.info.title, null, activity, null, 1, response.info.roomKey, null);
                } else {
                    // The userId string is converted with StringUtils.toInt, and the caller's
                    // content is passed through.
                    LiveNavigator.startShareAndLiveWith(activity, 1, StringUtils.toInt(userId), content);
                }
            }

            @Override
            public void onFailureMain() {
                dismissDialog();
                ToastUtil.showConnectError();
            }
        });
    }

    public void cancelRequest() {
        if (requestHandle != null) {
            requestHandle.cancel();
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing the field after dismissing lets a later show start fresh and turns a second
        // dismiss into a no-op.
        loadingDialog = null;
    }
}
