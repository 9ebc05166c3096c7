/*
 * Keeps one live-room session on the socket connection that SocketService manages. Intents drive
 * it. A startup action records the room id, living type, room key and an optional new address,
 * then either connects or, if already connected, sends the enter packet. An unregister action
 * sends a leave packet and resets roomId to -1, and a send action queues an IM message. Every
 * packet passed to sendMsg is stamped with the current roomId in extend1, and both verifyMsg and
 * the receive path drop packets whose extend1 differs. Replies are handled on a three-thread pool
 * and routed by command id to RoomMessageDispatcher. A successful enter or reconnect reply marks
 * the session as in-room, so later connections use command 8888 instead of 10000.
 */
package com.android.ohzb.socket;

import android.content.Intent;

import com.android.ohzb.aidl.ImMessage;
import com.android.ohzb.base.BaseEntity.BaseSocketPacket;
import com.android.ohzb.helper.RoomMessageDispatcher;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MyRoomService extends SocketService {

    /**
     * Intent extra keys read by onStartCommand for ACTION_STARTUP; EXTRA_MSG carries the
     * parcelable ImMessage for ACTION_SEND_MSG.
     */
    public static final  String EXTRA_IP          = "ip";
    public static final  String EXTRA_PORT        = "port";
    public static final  String EXTRA_ROOM_ID     = "bar_id";
    public static final  String EXTRA_LIVING_TYPE = "livingType";
    public static final  String EXTRA_ROOM_KEY    = "room_key";
    public static final  String EXTRA_MSG         = "msg";
    public static final  String ACTION_SEND_MSG   = "com.yazhai.show.action_send_msg";
    /**
     * Room identity from the last ACTION_STARTUP intent. A roomId of -1 means no room, both as the
     * missing-extra default and after unregistering.
     */
    private              int    livingType;
    private              String roomKey;
    private              int    roomId;
    public static final  String                         ACTION_STARTUP                    = "com.yazhai.show.action_startup";
    public static final  String                         ACTION_UNREGISTER_ROOM_ID_ON_SERVICE =
            "com.yazhai.show.unregister_room_id";
    protected            ConcurrentLinkedQueue<BaseSocketPacket> needRetryQueue       = new
            ConcurrentLinkedQueue<>();
    /**
     * Received messages are handled here rather than on the socket thread; up to three run at
     * once, so handling order across messages is not fixed.
     */
    private              ExecutorService receiveMsgThreadPool     = Executors.newFixedThreadPool(3);
    /**
     * Set only after a reply with code 1 to command 8888 or 10000. It decides whether a new
     * connection sends enter (10000) or reconnect (8888).
     */
    private              boolean         alreadyInRoom            = false;
    /**
     * Last time heartbeat saw the app in the foreground; it stays 0 until then, which disables the
     * background shutdown.
     */
    private              long            onForegroundTime;
    /**
     * Set in onCreate and cleared in onDestroy so the static isInitialized can inspect the running
     * service.
     */
    private static MyRoomService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logInfo("RoomService-->>onStartCommand");
        if (intent != null && intent.getAction() != null) {

            String action = intent.getAction();
            switch (action) {
                case ACTION_STARTUP:
                    // Missing extras default to -1; with roomId -1, onConnected sends nothing to
                    // the room and verifyMsg rejects every packet.
                    roomId = intent.getIntExtra(EXTRA_ROOM_ID, -1);
                    livingType = intent.getIntExtra(EXTRA_LIVING_TYPE, -1);
                    roomKey = intent.getStringExtra(EXTRA_ROOM_KEY);
                    String ip = intent.getStringExtra(EXTRA_IP);
                    int port = intent.getIntExtra(EXTRA_PORT, -1);
                    // The address is replaced only when both ip and port are given; otherwise the
                    // previous connection target is reused.
                    if (ip != null && port != -1) {
                        this.ip = ip;
                        this.port = port;
                    }
                    LogUtils.logError("roomId改成:" + roomId);
                    // Reset because this is a new room, so the first connection sends enter
                    // (10000) rather than reconnect.
                    alreadyInRoom = false;
                    // When not connected, the connect thread runs first and onConnected then
                    // enters the room; when already connected, the enter packet goes out at once.
                    if (!isConnected()) {
                        startConnect(this.ip, this.port);
                    } else {
                        enterRoom();
                    }
                    break;

                case ACTION_UNREGISTER_ROOM_ID_ON_SERVICE:
                    // Leave is sent while roomId still holds the old room, so the packet is
                    // stamped with it; only then is the id reset and the queue emptied.
                    leaveRoom();
                    roomId = -1;
                    msgQueues.clear();//清掉队列堆积的东西
                    break;

                case ACTION_SEND_MSG:
                    // sendMsg stamps the current roomId into the packet before it is queued.
                    ImMessage msg = intent.getParcelableExtra(EXTRA_MSG);
                    sendMsg(msg, false);//发送的是IM消息，放入队列
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True once an instance exists with a non-blank ip and a non-zero port, which happens after an
     * address has been set.
     */
    public static boolean isInitialized() {
        return instance != null && StringUtils.isNotBlank(instance.ip)
               && instance.port != 0;
    }

    /**
     * 离开当前包房
     */
    private void leaveRoom() {
        // Leave request, command 10001; it uses the long uid form, while enter and reconnect use
        // the int form.
        YzMessage message = new YzMessage.Builder().setCid(10001)
                                                   .setUid(UserSession.getUidLong())
                                                   .addKV("livingType", livingType)
                                                   .addKV("roomKey", roomKey)
                                                   .build();
        BaseSocketPacket packet = new BaseSocketPacket();
        packet.message = message;
        // Sent immediately, bypassing the queue, and only when connected; when offline no leave is
        // sent at all.
        if (isConnected()) {
            sendMsg(packet, true);
        }
    }

    @Override
    protected void onDisconnect() {

    }

    /**
     * Accepts a packet only when extend1 equals roomId and is not -1. For example, with roomId 5,
     * extend1 5 passes and extend1 3 is rejected and logged. SocketService treats a rejected
     * packet as sent and drops it, so a packet queued for an old room is discarded after a room
     * change.
     */
    @Override
    protected boolean verifyMsg(BaseSocketPacket baseSocketPacket) {
        if (baseSocketPacket == null || baseSocketPacket.message == null) {
            return false;
        }
        boolean res = baseSocketPacket.message.getExtend1() != -1 && baseSocketPacket.message
                .getExtend1() == roomId;
        if (!res) {
            LogUtils.logDebug("消息不合法:roomid:" + roomId + " extend1=" + baseSocketPacket
                    .message.getExtend1());
        }
        return res;
    }

    @Override
    protected void doSthOnQueueLooper() {

    }

    /**
     * Runs under the shared lock, so the room handshake and starting the send loop do not
     * interleave with startConnect or releaseAll, which take the same lock.
     */
    @Override
    protected void onConnected() {
        lock.lock();
        try {
            reconnectRoomOrEnterRoom();
            startSendMessagesAndHeartbeat(SocketConstant.LIVE_HEARTBEAT_GAP_MILLS, heartbeat());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void reconnectRoomOrEnterRoom() {
        // With no valid room, only the send loop starts and the server hears nothing
        // room-specific.
        if (roomId != -1) {//如果roomid有效
            if (!alreadyInRoom) {//如果是第一次进入，调用进入包接口
                enterRoom();
                LogUtils.logWarn("进入调用进入包房接口");
            } else {//如果是第二次进入，调用重连
                reconnectToRoom();
                LogUtils.logWarn("进入调用重连包房接口");
            }
        }
    }

    /**
     * Connect to room when old connection disconnected.
     * so it's only can be use on reconnect.
     */
    private void reconnectToRoom() {
        // Reconnect command 8888 carries only uid and token; the room reaches the server through
        // extend1, which sendMsg sets.
        YzMessage packet = new YzMessage.Builder()
                .setUid(UserSession.getUidInt())
                .setCid(8888)
                .addKV("token", UserSession.getToken())
                .build();
        BaseSocketPacket packet1 = new BaseSocketPacket();
        packet1.message = packet;
        sendMsg(packet1, true);
    }

    /**
     * Stamps extend1 at call time, so a queued packet carries the room that was current when it
     * was queued, not when it is flushed.
     */
    @Override
    protected boolean sendMsg(BaseSocketPacket packet, boolean send_right_now) {
        if (packet != null) {
            packet.message.setExtend1(roomId);
        }
        return super.sendMsg(packet, send_right_now);
    }

    /**
     * 进入房间
     */
    private void enterRoom() {
        // Enter command 10000 puts roomId in the JSON body as well as in extend1.
        YzMessage message = new YzMessage.Builder()
                .setUid(UserSession.getUidInt())
                .addKV("token", UserSession.getToken())
                .addKV("livingType", livingType)
                .addKV("roomKey", roomKey)
                .addKV("roomId", roomId)
                .setCid(10000)//进入包房
                .build();
        BaseSocketPacket packet = new BaseSocketPacket();
        packet.message = message;
        sendMsg(packet, true);//进入包房不需要队列，发送时直接发送
    }

    @Override
    protected ConnectHandler getConnectHandler() {
        // A fresh handler is built for each connect run, with the 10-second live heartbeat gap and
        // this service as the heartbeat message creator, so heartbeat() below builds each beat.
        return new ConnectHandler.ConnectHandlerBuilder()
                .socketStateCallback(callback)
                .heartBeat(SocketConstant.LIVE_HEARTBEAT_GAP_MILLS)
                .heartBeatDataCreator(this)
                .build();
    }

    @Override
    protected void onReceiveMessage(final YzMessage yzMessage) {
        // RoomMessageDispatcher callbacks therefore run on pool threads, not on the network
        // thread.
        receiveMsgThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (yzMessage != null) {
                    LogUtils.logWarn("收到包房服务的返回：" + yzMessage.toString());
                    // Replies stamped for another room are discarded, for example extend1 7 while
                    // roomId is 5.
                    if (yzMessage.getExtend1() != roomId) {
                        LogUtils.logDebug("返回的RoomId不是我进入的包房，抛弃==>" + yzMessage.getExtend1() + " 我进入的包房是：" + roomId);
                        return;
                    }
                    // A reply with the same sid acknowledges the pending important message, so its
                    // timed resend becomes a no-op.
                    importantMsgHandler.removeMessage("" + yzMessage.getSid());
                    String bodyJson = yzMessage.getJson();
                    int resultCode;
                    try {
                        JSONObject body = new JSONObject(bodyJson);
                        // optInt gives 0 when code is absent; only 1 counts as success below.
                        resultCode = body.optInt("code");
                        switch (yzMessage.getCid()) {
                            case 8888:
                            case 10000:
                                // The boolean tells the dispatcher whether this was a first enter
                                // (10000) or a reconnect (8888).
                                RoomMessageDispatcher.onEnterRoom(yzMessage,
                                                                  yzMessage.getCid() ==
                                                                  10000);
                                if (resultCode == 1) {
                                    // On success all pending resends are cancelled, and later
                                    // connections will use reconnect.
                                    importantMsgHandler.clear();
                                    alreadyInRoom = true;
                                }
                                break;
                            case 9999:
                                //正常消息
                                RoomMessageDispatcher.dispatchMessage(yzMessage);
                                break;
                            case 10001://离开房间
                                RoomMessageDispatcher.onLeaveRoom(yzMessage);
                                break;
                            case 10002:
                                //返回R
                                RoomMessageDispatcher.onBaseResultR(yzMessage);
                                break;
                            case 10016:
                                //返回S
                                RoomMessageDispatcher.onBaseResultS(yzMessage);
                                break;
                            case 10017:
                                //返回V
                                RoomMessageDispatcher.onBaseResultV(yzMessage);
                                break;
                            case 10018:
                                //上下麦
                                RoomMessageDispatcher.onOnlineStateUpdate(yzMessage);
                                break;
                            case 10019:
                                //有人被禁言
                                RoomMessageDispatcher.onSomeoneBeGag(yzMessage);
                                break;
                            case 10021:
                                //返回禁言是否成功
                                RoomMessageDispatcher.onGagResult(yzMessage);
                                break;
                            case 10023:
                                //有人解除禁言
                                RoomMessageDispatcher.onCancelGag(yzMessage);
                                break;
                            case 10024:
                                //有人被踢
                                RoomMessageDispatcher.onSomeoneBeKickout(yzMessage);
                                break;
                            case 10030:
                                //直播间信息改变
                                RoomMessageDispatcher.onRoomStateUpdate(yzMessage);
                                break;
                            case 10032:
                                //拿到在线列表
                                RoomMessageDispatcher.onAllOnlineMembers(yzMessage);
                                break;
                            case 10033:
                                //有人进入包房
                                RoomMessageDispatcher.onSomeoneEnterRoom(yzMessage);
                                break;
                            case 10036:
                                //心跳
                                RoomMessageDispatcher.onNoop(yzMessage);
                                break;

                            case 10040:
                                //礼物个数
                                RoomMessageDispatcher.onGiftChange(yzMessage);
                                break;
                            case 10041:
                                //抢麦
                                RoomMessageDispatcher.onGetMicSuccess(yzMessage);
                                break;
                            case 10042:
                                //通用消息
                                RoomMessageDispatcher.onRecommendStateChange(yzMessage);
                                break;
                            case 10043:
                                //发送礼物
                                RoomMessageDispatcher.onSendGift(yzMessage);
                                break;
                            case 11001:
                                //用户信息改变
                                RoomMessageDispatcher.onUserInfoUpdate(yzMessage);
                                break;

                            case 11002:
                                RoomMessageDispatcher.onEndLive(yzMessage);
                                break;
                            case 11003:
                                RoomMessageDispatcher.onRoomCountUpdate(yzMessage);
                                break;
                            case 11004:
                                RoomMessageDispatcher.onPushLike(yzMessage);
                                break;
                            case 11005:
                                RoomMessageDispatcher.onLiveStateChange(yzMessage);
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception, including invalid JSON in the body, drops only this
                        // message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public YzMessage heartbeat() {
        if (DeviceUtils.isAppInForeground(this)) {
            onForegroundTime = System.currentTimeMillis();
        } else {
            long l = System.currentTimeMillis() - onForegroundTime;
            LogUtils.logError("程序不在前台，已经" + l / 1000 + "秒没有在前台了");

            // An onForegroundTime of 0 means the app has not been seen in the foreground since
            // creation, so no shutdown happens.
            if (onForegroundTime != 0 && l > 1000 * 60 * 5) {//离开前台五分钟,关闭服务
                LogUtils.logError("程序不在前台，已经" + l / 1000 + "秒没有在前台了，杀死服务");
                stopSelf();
            }
        }
        YzMessage message = super.heartbeat();
        // Stamped with the room id, like packets sent through sendMsg.
        message.setExtend1(roomId);
        return message;
    }
}
