/*
 * Binds to the chat service in `MyChatService`, keeps the last server address and credentials, and
 * reconnects with them whenever the binding drops or a send fails. `connect` stores the parameters
 * and binds the service. `onServiceConnected` then wraps the binder, wakes any thread blocked in
 * `waitForService`, registers a callback stub and starts the socket connection. `sendMessage` and
 * `stopService` run in order on one serial background thread named `im_control_thread`, and both
 * first wait for the service. Incoming packets come back through `ChatCallbackStub`, which routes
 * them by cid to one of three `MessageDispatcher` methods.
 */
package com.android.ohzb.helper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.ohzb.YzApplication;
import com.android.ohzb.aidl.IChat;
import com.android.ohzb.aidl.MessagePacket;
import com.android.ohzb.aidl.MessageResponseHandler;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.socket.MyChatService;
import com.android.ohzb.ui.activity.ServiceDialogActivity_;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ChatHelper {



    /**
     * Reacts to two broadcast actions from the chat side. The dead action reconnects with the
     * address and credentials stored on the `IMChatHelper` instance. The exception action asks
     * `ImServerManager` for fresh server details.
     */
    public static class ImStarterBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Calling `equals` on the constant means an intent with a null action matches neither
            // branch and is ignored.
            if (serviceDeadAction.equals(action)){
                // Im进程挂了，重新启动
                IMChatHelper imChatHelper =IMChatHelper.getInstance(YzApplication.appContext);
                imChatHelper.connect(imChatHelper.ip,imChatHelper.port,imChatHelper.userId,imChatHelper.token);
                LogUtils.logWarn("主进程知道服务死了");
            }else if (serviceExceptionAction.equals(action)){
               // 重新新的im信息
                ImServerManager.getInstance().requestImServer();

                LogUtils.logWarn("主进程开始唤醒Im进程");
            }
        }
    }

    /**
     * Matched exactly against incoming intent actions. These fields are public and not final, so
     * any code can reassign them.
     */
    public static String serviceDeadAction = "com.yazhai.show:ImTask.service_dead";
    public static String serviceExceptionAction = "com.yazhai.show:ImTask.service_exception";

    private IChat chatService;
    public String ip;
    public String token;
    public int port;
    public long userId;
    /**
     * Monitor shared by `waitForService`, which waits on it, and `onServiceConnected`, which
     * notifies it once `chatService` is set.
     */
    private final Object lock = new Object();
    /**
     * An invalid address is only logged here, because `isAddressInvalid` already requested new
     * server details. Otherwise the values are stored so that every reconnect path reuses them.
     * `BIND_AUTO_CREATE` creates the service if it is not running, and the result arrives in
     * `connection`.
     */
    public void connect(String ip, int port, long userId, final String token) {
        if (isAddressInvalid(ip, port)) {
            LogUtils.logDebug("ip或者端口号为空：IP:"+ip+" port:"+port);
        }else{
            this.ip = ip;
            this.token = token;
            this.port = port;
            this.userId = userId;
            Intent intent = new Intent(YzApplication.appContext, MyChatService.class);
            YzApplication.appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

    }

    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.logWarn("服务已连接");
            chatService = IChat.ChatStub.asInterface(binder);
            // Notifies before the remote calls, so a sender blocked in `waitForService` resumes as
            // soon as `chatService` is usable. `notify` wakes one waiting thread.
            synchronized (lock) {
                lock.notify();
            }
            try {
                chatService.setMainThreadHanler(new ChatCallbackStub(binder));
                // The user id is sent as decimal text, so 42 becomes "42".
                chatService.startConnect(ip, port, userId+"", token);
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.logWarn("进程另一端已经死亡1");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes `waitForService` and `checkConnection` treat the
            // service as absent until the rebind below succeeds.
            chatService = null;
            connect(ip, port, userId, token);
            LogUtils.logWarn("服务发生断开");
        }
    };

    private class ChatCallbackStub extends MessageResponseHandler.MessageResponseHandlerStub{
        IBinder binder;

        public ChatCallbackStub(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public void onMessage(MessagePacket packet) throws RemoteException {
            LogUtils.logInfo(DeviceUtils.getDeviceInfo(YzApplication.appContext));
            LogUtils.logWarn("主线程收到消息："+packet.message.toString());
            // Routes by cid into three groups: anchor, notice and business dispatch. For example,
            // cid 2010 goes to `dispatchNoticeMessage`. Any cid not listed is dropped.
            switch (packet.message.getCid()) {
                case 2005:
                case 2006:
                case 2012:
                case 2017:
                case 2019:
                case 2020:
                case 2021:
                case 2023:
                case 2036:
                    MessageDispatcher.getInstance().dispatchAnchorMessage(packet.message);
                    break;

                case 2010:
                case 2011:
                case 2014:
                case 2015:
                case 2016:
                case 2022:
                case 2032:
                    MessageDispatcher.getInstance().dispatchNoticeMessage(packet.message);
                    break;
                case 2031:
                case 2033:
                case 2034:
                case 2035:
                case 3000:
                case 4000:
                case 5000:

                    MessageDispatcher.getInstance().dispatchBusinessMessage(packet.message);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onConnected() throws RemoteException {
        }

        @Override
        public void onDisconnected() throws RemoteException {
            // The dialog is started from the application context, not an activity, so Android
            // requires `FLAG_ACTIVITY_NEW_TASK`. The event is posted after the activity start is
            // requested.
            Intent intent = ServiceDialogActivity_.intent(YzApplication.appContext).setContent("您的帐号可能在其他设备登录，当前登录已经失效，请尽快确认是否是您本人操作哦，否则小秘密可能不保哦~").get();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            YzApplication.appContext.startActivity(intent);
            de.greenrobot.event.EventBus.getDefault().post(new ViewControlEventBus(19));
        }


        @Override
        public IBinder asBinder() {
            // Returns the stub object itself as the binder handed to the service.
            return this;
        }
    }


    /**
     * Does nothing while the address is invalid. If the wait ends with no service, the call on a
     * null reference throws and lands in the same catch. Any failure drops the reference and
     * rebinds, and the packet is not resent.
     */
    @Background(serial = "im_control_thread")
	public void sendMessage(MessagePacket packet){
		if (!isAddressInvalid(ip, port)) {
			waitForService();
			try {
				chatService.sendMessage(packet);
			} catch (Exception e) {
				e.printStackTrace();
				chatService = null;
				LogUtils.logWarn("iChat.sendMessage==>DeadObjectException");
				connect(ip, port, userId, token);
			}
		}
	}

	/**
	 * Invalid means a null ip or a port of 0; an empty ip string still counts as valid. Each
	 * invalid check also asks `ImServerManager` to fetch server details again.
	 */
	private boolean isAddressInvalid(String ip, int port){
		boolean isInvalid = false;
		if (ip == null || port == 0) {
			isInvalid = true;
		}
		if(isInvalid) {
			ImServerManager.getInstance().requestImServer();
		}
		return isInvalid;
	}

	/**
	 * Stops the remote side first, then unbinds. Both steps are skipped while the address is
	 * invalid.
	 */
	@Background(serial = "im_control_thread")
	public void stopService(){
		if (!isAddressInvalid(ip, port)) {
			waitForService();
            try {
                LogUtils.logWarn("im_control_thread ==>stopImService");
                chatService.stop();
                YzApplication.appContext.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

	/**
	 * Returns at once if already bound. Otherwise it sleeps 1 s, rebinds, and waits up to 6 s for
	 * the notify, so it can block for about 7 s. It returns whether or not the service came up,
	 * and holds the lock throughout.
	 */
	public void waitForService(){

		synchronized (lock) {
			if(chatService == null){
				try {
					Thread.sleep(1000);
					connect(ip, port, userId, token);
					lock.wait(6*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Asks the service to check its socket only when bound and an address is known. Remote
	 * failures are printed and not rethrown.
	 */
	public void checkConnection() {
		if(chatService!=null){
			if(ip!=null) {
				try {
					chatService.checkConnection();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
