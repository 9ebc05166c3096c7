/*
 * Runs the IM socket behind an AIDL binder: a client sets the MessageResponseHandler, then
 * startConnect stores uid and token and asks the SocketService base to connect. On connect, an
 * auth message with cid 1000 is sent. A reply with code 1 or -5 leads to
 * startSendMessagesAndHeartbeat, while other codes or any cid 1001 message tell the client it is
 * disconnected and stop the socket. Other incoming messages go to the client as MessagePacket and
 * are acknowledged with cid 1003 when they carry a msgid.
 */
package com.android.ohzb.socket;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.android.ohzb.aidl.IChat;
import com.android.ohzb.aidl.MessagePacket;
import com.android.ohzb.aidl.MessageResponseHandler;
import com.android.ohzb.base.BaseEntity.BaseNotice;
import com.android.ohzb.base.BaseEntity.BaseSocketPacket;
import com.android.ohzb.helper.ChatHelper;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM长连接服务
 * 连接后发送鉴权消息，处理收到的消息并向服务器确认
 */
public class MyChatService extends SocketService {
    private String token;
    private long uid;
    /**
     * IM进程发生异常时置为true，销毁时发送广播自救
     */
    private boolean startupProcess = false;
    /**
     * Used without a null check when messages arrive, so setMainThreadHanler has to be called
     * before startConnect.
     */
    private MessageResponseHandler handler;

    public MyChatService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 供客户端调用的Binder
     */
    private IBinder iBinder = new IChat.ChatStub() {
        @Override
        public void setMainThreadHanler(MessageResponseHandler messageResponseHandler) throws RemoteException {
            handler = messageResponseHandler;
        }

        @Override
        public void startConnect(String host, int port, String uid, String token) throws RemoteException {
            MyChatService.this.token = token;
            // A null uid becomes 0, and a non-numeric one makes Long.valueOf throw
            // NumberFormatException before any connection starts. Both fields are set before
            // connecting because the auth message and the heartbeats read them.
            MyChatService.this.uid = uid == null ? 0 : Long.valueOf(uid);
            MyChatService.this.startConnect(host, port);
        }

        @Override
        public void sendMessage(MessagePacket packet) throws RemoteException {
            sendMsg(packet, false);
        }

        @Override
        public void checkConnection() throws RemoteException {

        }

        @Override
        public void stop() throws RemoteException {
            stopConnect();
        }
    };

    /**
     * 对外提供数据交互的Binder
     * @return 返回IBinder的主要数据交换帮手啊
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }


    @Override
    protected void onDisconnect() {
        LogUtils.logWarn("连接断开");
    }

    @Override
    protected void onConnected() {
        LogUtils.logWarn("已经连接，正在发送鉴权");
        // Waits until startConnect has stored the channel, as MyRoomService does, so the auth
        // message is not dropped.
        lock.lock();
        try {
            sendAuthMsg();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 发送一个鉴权消息
     */
    private void sendAuthMsg() {
        YzMessage auth = new YzMessage.Builder().setCid(1000)
                .setJson(new JsonUtils.JsonBuilder()
                        .putString("driverid", DeviceUtils.getDriverId())
                        .putString("token", token)
                        .putString("appversion", appversion)
                        .getJson().toString())
                .setUid(uid).build();
        BaseSocketPacket authPacket = new BaseSocketPacket();
        authPacket.message = auth;
        // A false result is only logged, and nothing retries the auth.
        boolean authFlag = sendMsg(authPacket, true);
        if (!authFlag) {
            LogUtils.logWarn("发消息失败，检查代码!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    @Override
    protected void onReceiveMessage(YzMessage message) {
        try {
            // An accepted auth reply does not return here, so it also goes on to the client and
            // may be acknowledged below like any other message.
            if (message.getCid() == 1000) {
                BaseNotice baseNotice = JsonUtils.fromJson2(BaseNotice.class, message.getJson());
                // 响应code为1或-5时鉴权通过
                if (baseNotice.getCode() == 1 || baseNotice.getCode() == -5) {
                    LogUtils.logWarn("身份校验成功，发送消息");
                    startSendMessagesAndHeartbeat(30000, heartbeat());
                } else {
                    handler.onDisconnected();
                    // stop socket
                    stopConnect();
                    return;
                }
            } else if (message.getCid() == 1001) {
                // 断开并停止连接
                handler.onDisconnected();
                stopConnect();
                return;
            }
            MessagePacket p = new MessagePacket.MessagePacketBuilder().setId(uid).setMessage(message).build();
            importantMsgHandler.removeMessage(message.getSid() + "");
            handler.onMessage(p);
            // 带msgid的消息需要向服务器确认
            String json = message.getJson();
            JSONObject j = new JSONObject(json);
            String strMsgid = j.optString("msgid");
            if (StringUtils.isNotBlank(strMsgid)) {
                YzMessage msg = new YzMessage.Builder().setCid(1003).addKV("msgid", strMsgid).setUid(uid).build();
                BaseSocketPacket myPacket = new BaseSocketPacket();
                myPacket.message = msg;
                sendMsg(myPacket, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            startupProcess = true;
            LogUtils.logDebug("im 进程发生异常，即将退出");
            stopConnect();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public YzMessage heartbeat() {
        return new YzMessage.Builder().setCid(0)
                .setUid(uid)
                .setJson(new JsonUtils.JsonBuilder()
                        .putString("driverid", DeviceUtils.getDriverId())
                        .putString("token", token)
                        .putInt("background", DeviceUtils.isAppForeground(this)?0:1)
                        .putString("appversion", appversion)
                        .getJson().toString()).build();
    }



    /**
     * IM进程异常退出时发送广播自救
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startupProcess) {
            LogUtils.logDebug("im进程自救");
            Intent startServiceManager = new Intent();
            startServiceManager.setAction(ChatHelper.serviceExceptionAction);
            sendBroadcast(startServiceManager);
        }
    }

    @Override
    protected ConnectHandler getConnectHandler() {
        // A new ConnectHandler on each call. heartBeat 30000 means a heartbeat is written after 30
        // seconds with no outgoing data, and this service supplies the heartbeat messages.
        ConnectHandler connectHandler = new ConnectHandler.ConnectHandlerBuilder()
                .socketStateCallback(callback)
                .heartBeat(30000)
                .heartBeatDataCreator(MyChatService.this).build();
        return connectHandler;
    }
}
