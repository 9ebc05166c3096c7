/*
 * Base foreground service that keeps one socket connection alive and feeds it messages.
 * startConnect(ip, port) spawns a thread that rebuilds the client and retries every second while
 * isRunning. A subclass calls startSendMessagesAndHeartbeat from onConnected, which drains
 * msgQueues on a single thread until the connection drops. On disconnect, the callback releases
 * the client and schedules a reconnect 4000 ms later on the main looper. Packets whose isSuccess
 * is true are also registered with ImportantMsgHandler, which resends them every 2000 ms until
 * removeMessage or clear acknowledges them. The client and msgQueues are shared by the connect,
 * sender, handler and subclass threads, and the client is guarded by lock.
 */
package com.android.ohzb.socket;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseEntity.BaseSocketPacket;
import com.android.ohzb.surface_animation.base.ObjectPool;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;

import io.netty.util.internal.ConcurrentSet;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * IM 长连接的Service 用于保持在线状态
 */
public abstract class SocketService extends Service implements MessageHandler.HeartBeatCreator {


    /**
     * Read once in onCreate and sent in every heartbeat body.
     */
    protected int appversion;
    /**
     * 网络管理连接
     */
    private MySocketClient client;
    private Context        context;
    /**
     * 网络管理回调监听
     */
    protected MessageHandler.SocketStateCallback callback = new MessageHandler.SocketStateCallback() {

        @Override
        void onReceiveMessage(YzMessage received) {
            SocketService.this.onReceiveMessage(received);
        }

        // Order matters: the dead client is released first so the later startConnect starts clean.
        // reconnect does nothing once stopConnect has cleared isRunning.
        @Override
        void onDisconnected() {
            releaseAll();
            reconnect();
            SocketService.this.onDisconnect();
        }


        @Override
        void hasException(Throwable e) {
            LogUtils.logError("发生异常：" + e.toString());
        }

        @Override
        void onConnected() {
            SocketService.this.onConnected();
        }

    };

    protected int                    port;
    protected String                 ip;
    /**
     * FIFO of packets waiting for the sender thread. sendMsg(..., false) fills it, and stopConnect
     * or a room unregister clears it.
     */
    protected ConcurrentLinkedQueue<BaseSocketPacket> msgQueues          = new
            ConcurrentLinkedQueue<>();
    /**
     * Guards creating and releasing client across the connect thread, the disconnect callback and
     * subclass onConnected; it is reentrant, so one thread may acquire it again.
     */
    protected ReentrantLock          lock                   = new ReentrantLock();
    protected ImportantMsgHandler    importantMsgHandler;
    /** 发送消息队列的线程池*/
    private   ExecutorService        threadPool             = Executors.newSingleThreadExecutor();
    protected HandlerThread          handlerThread;
    /**
     * Set from startConnect(ip, port) until the connect thread finishes, so repeated calls do not
     * start another connect thread meanwhile.
     */
    private   boolean                isConnecting           = false;
    /**
     * Counts sender runs for the log line only.
     */
    private   int sendCount;

    /**
     * Main-looper handler for delayed reconnects; stopConnect drops its pending callbacks.
     */
    private Handler handler;
    /**
     * 连接的运行状况
     */
    private       boolean    isRunning;



    /**
     * Checks isRunning first, so a connect requested before stopConnect is abandoned; isConnecting
     * is reset so that a later start can proceed.
     */
    private Runnable   connectRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.logWarn("启动线程开始连接");
            //主动停止
            if (!isRunning) {
                isConnecting = false;
                return;
            }
            startConnect();
        }
    };

    /**
     * 发送消息的任务
     */
    private       Runnable   sendMsgRunnable  = new Runnable() {



        @Override
        public void run() {
            // The outer loop polls every 50 ms while connected, and the inner loop sends the queue
            // head every 20 ms. A packet leaves the queue when the client accepts it, or, on
            // failure, when isSuccess marks it as important. A failed ordinary packet stays at the
            // head and is retried on each 20 ms pass.
            LogUtils.logInfo("startSendMessagesAndHeartbeat..... + " + sendCount++);
            try {
                while (isRunning && isConnected()) {
                    Thread.sleep(50);
                    while (!msgQueues.isEmpty()) {
                        Thread.sleep(20);
                        BaseSocketPacket packet = msgQueues.peek();
                        if (sendMsgInvokeClient(packet)) {
                            msgQueues.remove(packet);
                        } else {
                            if (packet.isSuccess()) msgQueues.remove(packet);
                        }
                    }
                    // Subclass hook, run on the sender thread after each drain pass.
                    doSthOnQueueLooper();
                }
                LogUtils.logWarn("发送消息的线程已经停止");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Reconnect callbacks posted here run on the main thread and then spawn their own connect
        // thread.
        handler = new Handler(context.getMainLooper());
        appversion = DeviceUtils.getAppVersionCode(this);

        // Runs as a foreground service so the system is less likely to stop it while the app is in
        // the background.
        setForegroundNotification();

        // Important-message timeouts run on their own looper thread, apart from the main and
        // sender threads.
        handlerThread = new HandlerThread("#ImportantMsg");
        handlerThread.start();
        importantMsgHandler = new ImportantMsgHandler(handlerThread.getLooper());
    }

    private void setForegroundNotification() {
        // A non-zero notification id is passed to startForeground; ChatNotifier already posts
        // id 1, so an id no other notification uses is taken.
        startForeground(Integer.MAX_VALUE, new Notification.Builder(this).setAutoCancel(true)
                                                         .setContentText("")
                                                         .setTicker("")
                                                         .setSmallIcon(R.mipmap.ic_launcher)
                                                         .getNotification());
    }


    /**
     * Called once per connect run; the same handler is reused for every retry in that run.
     */
    protected abstract ConnectHandler getConnectHandler();


    /**
     * 线程发起socket连接
     */
    private synchronized void startConnect() {
        // Any previous client is released first; releaseAll takes the lock itself.
        releaseAll();
        lock.lock();
        try {
            LogUtils.logWarn("开始连接");
            client = new MySocketClient(ip, port);
            ConnectHandler handler = getConnectHandler();
            try {
                // Retries every RECONNECT_TIME_DELAY_MILLS (1000 ms) until the connect succeeds or
                // isRunning goes false.
                while (client != null && !client.connect(handler) && isRunning) {
                    LogUtils.logWarn("连接失败，2秒重连");
                    Thread.sleep(SocketConstant.RECONNECT_TIME_DELAY_MILLS);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared whether the run connected or gave up, so the next startConnect(ip, port) can
            // spawn a new thread.
            isConnecting = false;
        } finally {
            lock.unlock();
        }
    }



    /**
     * 开始连接
     */
    protected void startConnect(String ip, int port) {
        LogUtils.logWarn("调用连接");
        isRunning = true;
        this.ip = ip;
        this.port = port;
        // ip and port are stored before this check, but a connect thread that has already built
        // its client keeps the address it started with.
        if (isConnecting) {
            return;
        }
        isConnecting = true;
        new Thread(connectRunnable).start();
    }

    /**
     * Starts the thread that sends the queued messages while connected.
     */
    protected void startSendMessagesAndHeartbeat(int time_gap, YzMessage message) {
        LogUtils.logInfo("startSendMessagesAndHeartbeat.....");
        // The single-thread executor queues a second run behind one that is still looping, so
        // sender runs never overlap.
        threadPool.execute(sendMsgRunnable);
    }

    /**
     * An immediate send reports the client's result; a queued send always returns true, since
     * delivery happens later on the sender thread.
     */
    protected boolean sendMsg(BaseSocketPacket message, boolean send_right_now) {
        boolean result = true;
        if (send_right_now) {
            result = sendMsgInvokeClient(message);
        } else {
            msgQueues.add(message);
        }
        return result;
    }

    /**
     * 停止连接
     */
    protected void stopConnect() {
        // isRunning is cleared first so the connect, retry and reconnect paths stop; the
        // reconnects still pending on the main handler are dropped.
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        msgQueues.clear();
        releaseAll();
        stopSelf();
    }

    /**
     * 释放当前连接
     */
    protected void releaseAll() {
        lock.lock();
        try {
            if (client != null) {
                client.releaseAllConnectResource();
            }
            client = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 断开重连
     */
    protected void reconnect() {
        if(isRunning) {
            // Waits four times the reconnect delay, 4000 ms, before starting a new connect thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startConnect(ip, port);
                }
            }, SocketConstant.RECONNECT_TIME_DELAY_MILLS * 4);
        }
    }


    /**
     * Returns false only when there is no client or the client refuses the write. A valid
     * important packet is registered for resend before the write, so its timeout is armed even if
     * the write fails.
     */
    private boolean sendMsgInvokeClient(BaseSocketPacket data) {
        if (client == null) {
            return false;
        }
        if (verifyMsg(data)) {

            if (data.isSuccess()) {
                importantMsgHandler.addMessage(data.message.getSid() + "", data);
            }

            return client.send(data.message);
        }
        //消息不合法，直接把它当发送成功了
        return true;
    }


    /**
     * 发送前验证消息，如果通过，发送。不通过则丢弃
     */
    protected boolean verifyMsg(BaseSocketPacket baseSocketPacket) {
        return true;
    }


    /**
     * 在轮询队列的过程中调用
     */
    protected void doSthOnQueueLooper() {

    }

    protected boolean isConnected() {
        return client != null && client.isConnected();
    }


    /**
     * 构建心跳消息
     */
    @Override
    public YzMessage heartbeat() {
        // Command 0, with a JSON body holding the device id, the token, appversion, and a
        // background flag: 1 when the app is not in the foreground, 0 otherwise.
        YzMessage message = new YzMessage.Builder().setCid(0).setUid(UserSession.getUidLong())
                                                   .setJson(new JsonUtils.JsonBuilder()
                                                                            .putString("driverid",
                                                                                       DeviceUtils.getDriverId())
                                                                            .putString("token", UserSession.getToken())
                                                                            .putInt("background", DeviceUtils
                                                                                    .isAppInForeground(context) ? 0 : 1)
                                                                            .putInt("appversion",
                                                                                       appversion)
                                                                            .getJson()
                                                                            .toString())
                                                   .build();
        return message;
    }

    protected abstract void onReceiveMessage(YzMessage yzMessage);

    protected abstract void onConnected();

    protected abstract void onDisconnect();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopConnect runs before the important-message thread quits; quitting discards any
        // timeouts still queued on its looper.
        stopConnect();
        handlerThread.quit();
    }

    /**
     * Tracks important packets by sid. Each addMessage arms a TIMEOUT_RESEND_DELAY (2000 ms)
     * timer, and when it fires the packet is resent only if its id is still in importantMsgSet.
     * removeMessage leaves the timer queued but makes it a no-op.
     */
    protected class ImportantMsgHandler extends Handler {

        private static final int        WHAT          = 291;
        private static final String     KEY_MSGID     = "msgid";
        private static final String     KEY_PACKET    = "packet";
        protected            Set<String> importantMsgSet = new ConcurrentSet<>();
        /**
         * Bundles are reused: each timer's bundle goes back to the pool after handling, whether or
         * not a resend happened.
         */
        private ObjectPool<Bundle> bundlePool = new ObjectPool<Bundle>() {
            @Override
            protected Bundle create() { return new Bundle();}
        };

        public ImportantMsgHandler(Looper looper) { super(looper); }

        /**
         * 添加一个要处理的消息
         */
        public void addMessage(String msgUUID, BaseSocketPacket packet) {

            importantMsgSet.add(msgUUID);
            LogUtils.logInfo("添加重要消息");
            Message obtain = Message.obtain();
            obtain.what = WHAT;
            Bundle bundle = bundlePool.alloc();
            bundle.putString(KEY_MSGID, msgUUID);
            bundle.putParcelable(KEY_PACKET, packet);
            obtain.setData(bundle);
            sendMessageDelayed(obtain, SocketConstant.TIMEOUT_RESEND_DELAY);

        }

        /**
         * 删除一个要处理的消息
         */
        public void removeMessage(String msgUUID) {
            if(importantMsgSet.remove(msgUUID)){
                LogUtils.logInfo("移除重要消息");
            }
         }

        public void clear() {
            importantMsgSet.clear();
            // Removes every pending timer of this handler, not just the tracked ids.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case WHAT:
                    //超时消息来了
                    Bundle bundle = msg.getData();
                    String msgid = bundle.getString(KEY_MSGID);
                    BaseSocketPacket packet = bundle.getParcelable(KEY_PACKET);
                    LogUtils.logInfo("重要消息: msgid-->>" + msgid);
                    LogUtils.logInfo("重要消息: packet-->>" + packet);
                    if (importantMsgSet.contains(msgid)) {//超时了
                        LogUtils.logInfo("重要消息，超时重传");
                        // With no client, the timeout is re-armed instead of sending, so the
                        // packet waits for a new connection. Otherwise sendMsg resends at once
                        // and, through sendMsgInvokeClient, arms the next timeout; in
                        // MyRoomService this path also restamps the current room id.
                        if (client == null) {
                            addMessage(msgid, packet);
                        } else {
                            sendMsg(packet, true);
                        }
                    }
                    bundlePool.release(bundle);
                    break;

                default:
                    break;
            }
        }
    }


}
