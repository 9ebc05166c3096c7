/*
 * Backs the live-room chat list. Text, enter-room and tip messages are wrapped in KeyValue pairs
 * keyed 0, 1 and 3, and onBindViewHolder picks how to render each one by that key. A new message
 * either goes straight into the displayed list or waits in a pending list. The pending list is
 * flushed through a runnable posted on YzApplication.chatManager, and the flush trims old entries
 * once the displayed list passes 500. Room info from setRoomInfo supplies the room id and live
 * mode passed to the user dialog opened from clickable names.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.KeyValue;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.PushSomeoneEnterRoom;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.entity.im.room.msg.TipsMsg;
import com.android.ohzb.helper.UserInfoDialogHelper;
import com.android.ohzb.ui.view.YzRecyclerView;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private YzRecyclerView recyclerView;
    private EnterRoomResult roomInfo;
    //当前聊天的房间号
    private int currentRoomId = -1;
    /**
     * Once the displayed list is above this size, a flush drops old messages before it appends new
     * ones.
     */
    private final int maxMessages = 500;
    /**
     * messages is what the RecyclerView shows; pendingMessages holds non-immediate messages until
     * the next flush.
     */
    private List<KeyValue> messages = new ArrayList<>();
    private List<KeyValue> pendingMessages = new ArrayList<>();
    /**
     * Starts at 0, so the first queued message is flushed at once because any current time minus 0
     * is at least 1000.
     */
    private long lastFlushTime = 0;

    public ChatMessageAdapter(Context context, YzRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_live_chat, parent, false);
        return new ChatViewHolder(view);
    }

    public void addTipsMessage(TipsMsg tipsMsg, boolean isImmediately) {
        enqueueMessage(new KeyValue(3, tipsMsg), isImmediately);
    }

    public void addTextMessage(TextRoomMessage message, boolean isImmediately) {
        enqueueMessage(new KeyValue(0, message), isImmediately);
    }

    public void setRoomInfo(EnterRoomResult info) {
        this.roomInfo = info;
    }

    public void clearAll() {
        // Drops the scheduled flush together with the pending messages it would have shown, then
        // empties the displayed list.
        YzApplication.chatManager.removeCallbacks(flushRunnable);
        pendingMessages.clear();
        roomInfo = null;
        currentRoomId = -1;
        messages.clear();
        notifyDataSetChanged();
    }

    public void addEnterMessage(PushSomeoneEnterRoom enterItem) {
        // Only the last displayed message is checked; messages still waiting in the pending list
        // are not.
        KeyValue last = messages.isEmpty() ? null : messages.get(messages.size() - 1);

        if (last == null) {
            enqueueMessage(new KeyValue(1, enterItem), false);
        } else if (last.key == 1) {
            PushSomeoneEnterRoom lastItem = (PushSomeoneEnterRoom) last.data;
            // 低等级一直覆盖
            if (lastItem.user.level <= 0 && lastItem.user.isnew == 0) {
                last.data = enterItem;
                notifyItemChanged(messages.size() - 1);
                recyclerView.scrollToLatest(false);
            } else {
                enqueueMessage(new KeyValue(1, enterItem), false);
            }
        } else {
            enqueueMessage(new KeyValue(1, enterItem), false);
        }
    }

    /**
     * Takes one of three paths. An immediate item is appended and shown at once, skipping trimming
     * and leaving lastFlushTime unchanged. A null item only forces a flush. Any other item waits.
     * Example, with the last flush at t=0: an item at 400 ms schedules a flush for 1400, one at
     * 900 moves it to 1900, and one at 1100 flushes all three directly because 1100 - 0 >= 1000.
     */
    private void enqueueMessage(KeyValue item, boolean isImmediately) {
        long currentTime = System.currentTimeMillis();
        // 如果需要立即显示
        if (isImmediately) {
            // 在列表尾部插入新消息
            messages.add(item);
            notifyItemInserted(messages.size() - 1);
            // 滚动到最新消息
            recyclerView.scrollToLatest(true);
        } else if (item == null) {
            flushPending(currentTime);
        } else {
            pendingMessages.add(item);

            if (currentTime - lastFlushTime >= 1000) {
                flushPending(currentTime);
            } else {
                // Removing the runnable before posting it keeps a single flush scheduled, always
                // one second after the latest deferred message.
                YzApplication.chatManager.removeCallbacks(flushRunnable);
                YzApplication.chatManager.postDelayed(flushRunnable, 1 * 1000L);
            }
        }
    }

    /**
     * Runs on chatManager and flushes using the time at which it actually runs.
     */
    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flushPending(System.currentTimeMillis());
        }
    };

    /**
     * Does nothing when nothing is pending. Once more than 500 messages are displayed, at least
     * 500 pending messages clear the displayed list; fewer drop as many of the oldest displayed
     * ones as are pending. For example, 520 displayed and 30 pending keep entries 30 to 519 (490
     * of them) and end at 520. The batch is then appended as one range insert and the list scrolls
     * to the end.
     */
    private void flushPending(long currentTime) {
        if (!pendingMessages.isEmpty()) {
            if (messages.size() > maxMessages) {
                if (pendingMessages.size() >= maxMessages) {
                    messages.clear();
                } else {
                    List<KeyValue> leftData = new ArrayList<>();
                    int subStart = pendingMessages.size();
                    int subEnd = messages.size();
                    LogUtils.logError("subStart:" + subStart);
                    LogUtils.logError("subEnd:" + subEnd);
                    leftData.addAll(messages.subList(subStart, subEnd));
                    LogUtils.logError("列表数量已经超过最大值,保留后面的" + leftData.size() + "条数据");
                    messages.clear();
                    messages.addAll(leftData);
                    // Trimming shifts every position, so the whole list is reported as changed
                    // before the range insert is announced.
                    notifyDataSetChanged();
                    LogUtils.logError("清除了一部分数据后，列表的大小：" + messages.size());
                }
            }
            int oldSize = messages.size();
            messages.addAll(pendingMessages);
            // Records when this flush happened, for enqueueMessage's one-second check.
            lastFlushTime = currentTime;
            notifyItemRangeInserted(oldSize, pendingMessages.size());
            // Cleared only after notifyItemRangeInserted, because that call reads the pending
            // count.
            pendingMessages.clear();
            recyclerView.scrollToLatest(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyValue item = messages.get(position);
        View chatView = holder.itemView;
        TextView t = (TextView) chatView.findViewById(R.id.chat_text);
        // The shadow and the hidden level badge are reset on every bind because holders are reused
        // across message kinds; only text messages show the badge again.
        t.setShadowLayer(3, 0, 2, Color.BLACK);
        TextView levelTextView = (TextView) chatView.findViewById(R.id.tv_lev);

        levelTextView.setVisibility(View.INVISIBLE);
        // Refreshing currentRoomId here means the click callbacks use the room known at the latest
        // bind.
        if (roomInfo == null) {
            currentRoomId = -1;
        } else {
            currentRoomId = roomInfo.roomId;
        }

        switch (item.key) {
            case 1:
                PushSomeoneEnterRoom inRoom = (PushSomeoneEnterRoom) item.data;
                TipsMsg tipsMsg = inRoom.tips;

                // Enter notices render the tips they carry, and tapping a name opens that user's
                // dialog. Every click callback casts context to BaseActivity, so the adapter needs
                // an activity of that type.
                t.setText(tipsMsg.getColorfulString(t, new TipsMsg.TipsClickListener() {
                    @Override
                    public void click(int uid) {
                        UserInfoDialogHelper.getInstance().showUserDialog((BaseActivity) context, uid, currentRoomId, getLiveMode());
                    }
                }));
                break;
            case 0:
                // Text messages set their own text and click handling on the view, then show the
                // sender's level in the badge.
                TextRoomMessage message = (TextRoomMessage) item.data;
                message.setChatText(t, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoDialogHelper.getInstance().showUserDialog((BaseActivity) context, message.uid, currentRoomId, getLiveMode());
                    }
                });
                levelTextView.setVisibility(View.VISIBLE);
                levelTextView.setText(message.lev + "");
                break;
            case 3:
                final TipsMsg tips = (TipsMsg) item.data;
                t.setText(tips.getColorfulString(t, new TipsMsg.TipsClickListener() {
                    @Override
                    public void click(int uid) {
                        LogUtils.logError("设置点击：" + uid + " msg:" + tips.msg);
                        UserInfoDialogHelper.getInstance().showUserDialog((BaseActivity) context, uid, currentRoomId, getLiveMode());
                    }
                }));
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 when there is no room info, 2 when the room id matches the current user's uid, and
     * otherwise 1 or 0 from the room's liveControl flag.
     */
    private int getLiveMode() {
        if (roomInfo == null) {
            return 0;
        }
        return isVipRoom() ? 2 : roomInfo.liveControl ? 1 : 0;
    }

    private boolean isVipRoom() {
        // Reads roomInfo directly, so it is called only from getLiveMode, after its null check.
        return UserSession.isCurrentUid(roomInfo.roomId);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holds no fields; onBindViewHolder looks up the child views from itemView on each bind.
     */
    private class ChatViewHolder extends RecyclerView.ViewHolder {

        public ChatViewHolder(View itemView) {
            super(itemView);
        }
    }

}
