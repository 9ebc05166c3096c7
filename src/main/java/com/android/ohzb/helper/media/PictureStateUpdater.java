/*
 * Tracks one picture upload for a chat message and mirrors its progress into the message, the
 * local database and the chat list. The sender's callbacks change the message's state and persist
 * it through updateState, then post to a main-looper handler that either refreshes the adapter or
 * sets the bound view's percent. A static map keyed by the picture's object path holds each task
 * from onStart until onError or onUploaded. This lets findTask hand a running task to a newly
 * bound view, which receives progress once setImageView is called.
 */
package com.android.ohzb.helper.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.helper.ChatSenderSingleton;
import com.android.ohzb.ui.view.ChatPictureImageView;

import java.util.HashMap;
import java.util.Map;

public class PictureStateUpdater implements MediaSender.SendCallback
{
    private SinglePictureMessage message;
    private ChatPictureImageView imageView;
    private BaseAdapter adapter;
    private String path;
    private Handler handler;

    /**
     * Shared by all instances and keyed by object path, so a second onStart for the same path
     * replaces the earlier entry.
     */
    private static Map<String, PictureStateUpdater> activeTasks = new HashMap<String, PictureStateUpdater>();

    public PictureStateUpdater(SinglePictureMessage message, BaseAdapter adapter)
    {
        this.message = message;
        this.adapter = adapter;
        this.path = message.getObjectPath();

        // Bound to the main looper, so adapter and view changes run on the UI thread whatever
        // thread invokes the callbacks. Codes 0 to 2 only refresh the adapter. Code 3 carries a
        // view and a Bundle with current and total counts.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ChatPictureImageView pictureView = (ChatPictureImageView) msg.obj;
                switch (msg.what) {
                    case 0:
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        if (pictureView != null) {
                            long current = msg.getData().getLong("current");
                            long total = msg.getData().getLong("total");
                            LogUtils.logInfo(String.format("current-->>%d, total-->>%d", current, total));
                            // The percent is a fraction: current 512 of total 2048 gives 0.25. A
                            // total of zero gives NaN or infinity under float division rather than
                            // an exception.
                            pictureView.setPercent((float) current / (float) total);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onStart()
    {
        LogUtils.logInfo("onStart");
        // Registered before any state change so findTask sees the task while it runs. The view may
        // still be null here, and the refresh codes ignore it.
        activeTasks.put(path, this);
        updateState(2);
        handler.sendMessage(handler.obtainMessage(0, imageView));
    }

    @Override
    public void onError()
    {
        LogUtils.logInfo("onFailed");
        updateState(8);
        handler.sendMessage(handler.obtainMessage(1, imageView));
        activeTasks.remove(path);
    }

    @Override
    public void onUploaded(String objKey)
    {
        LogUtils.logInfo("onSuccessed");
        message.setObjKey(objKey);
        ChatSenderSingleton.getInstance(null).recordMessage(message);
        updateState(4);
        SingleMessageDao.getInstance().updatePictureObjKey(message.getMsgid(), objKey, message.getTouid());
        handler.sendMessage(handler.obtainMessage(2, imageView));
        activeTasks.remove(path);
    }

    @Override
    public void onProgress2(long current, long total)
    {
        LogUtils.logInfo("onProgress");
        // Progress goes only to a bound view whose image is tagged with this task's path;
        // otherwise the update is dropped. Once a view is set its image tag must be non-null,
        // since equals is called on it.
        if (imageView == null || !imageView.getPicImage().getTag().equals(path)) {
            return;
        }
        Message msg = handler.obtainMessage(3, imageView);
        Bundle bundle = new Bundle();
        bundle.putLong("current", current);
        bundle.putLong("total", total);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Keeps the in-memory message and its database row in step. It sets the state, marks the
     * message dirty, then writes the state keyed by message id and peer uid.
     */
    private void updateState(int newState)
    {
        message.setState(newState);
        message.setDirty();
        SingleMessageDao.getInstance().updatePictureState(message.getMsgid(), newState, message.getTouid());
    }

    public void setImageView(ChatPictureImageView imageView)
    {
        this.imageView = imageView;
    }

    /**
     * Returns null when no upload for the path is between its onStart and its end.
     */
    public static PictureStateUpdater findTask(String path)
    {
        return activeTasks.get(path);
    }

}
