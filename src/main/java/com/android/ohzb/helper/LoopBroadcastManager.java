/*
 * Runs the scrolling-banner loop as a lazily created, process-wide singleton. startBroadcast
 * replaces any current LoopBroadcastTask with a new one on its own thread. stopBroadcast halts the
 * task, drops the cached banner list from preferences and requests a fresh list. A successful
 * response stores the list as JSON under that same preference key and calls startBroadcast again.
 * The running flag stops a second refresh from starting until the current request finishes.
 */
package com.android.ohzb.helper;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.LoopBroadcastBean;
import com.android.ohzb.service.LoopBroadcastTask;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.PrefUtils;

import java.util.List;

/**
 * 跑马灯管理类
 */

public class LoopBroadcastManager {

    private LoopBroadcastTask broadcastTask;
    
    /**
     * True from the moment a refresh request is sent until onFinishMain clears it; while it is
     * true, stopBroadcast does nothing.
     */
    private boolean running;

    private long lastBroadcastTime;	//上次更新时间戳

    private static LoopBroadcastManager instance;

    public static synchronized LoopBroadcastManager getInstance(){
    	 if(instance == null){  
    		 instance = new LoopBroadcastManager();
         }  
         return instance;
    }

    public long getLastBroadcastTime() {
		return lastBroadcastTime;
	}

	public void setLastBroadcastTime(long lastBroadcastTime) {
		this.lastBroadcastTime = lastBroadcastTime;
	}

	/**
     * <b>描述：</b>开始跑马灯任务<br>
     */
    public void startBroadcast() {
    	
    	// The old task is only told to stop through setRunning(false). Its thread is not joined,
    	// so it may still be winding down when the new thread starts.
    	if(broadcastTask!=null){
    		broadcastTask.setRunning(false);
    		broadcastTask = null;
    	}
    	
        broadcastTask = new LoopBroadcastTask();

        new Thread(broadcastTask).start();

    }

    /**
     * <b>描述：</b>停止跑马灯循环任务并重新获取滚动条信息<br>
     */
    public void stopBroadcast() {
    	
        if (!running) {
        	PrefUtils.remove("loopBroadCast");

            if (broadcastTask!=null && broadcastTask.isRunning()) {
            	broadcastTask.setRunning(false);
            }

            //请求结束前不重复请求
            running = true;

            //获取滚动条信息
            ApiRequests.getLoopBroadcast(broadcastListener);
        }
    }

    private MainThreadCallback<LoopBroadcastBean> broadcastListener = new MainThreadCallback<LoopBroadcastBean>() {
        
        @Override
        public void onSuccessMain(LoopBroadcastBean httpRequest) {

            if (httpRequest.httpRequestHasData()) {
            	
            	PrefUtils.putLong("lastgetBroadcastTime", System.currentTimeMillis());
            	LoopBroadcastManager.this.setLastBroadcastTime(System.currentTimeMillis());
            	
            	List<LoopBroadcastBean.RadioEntity> endBroadcastList = httpRequest.radio;

                // A response with data but an empty radio list returns here, so the task stopped
                // by stopBroadcast stays stopped and the preference stays removed until the next
                // refresh.
                if(endBroadcastList==null || endBroadcastList.size()==0)
                	return;

                PrefUtils.putString("loopBroadCast", JsonUtils.toJson2(endBroadcastList));
                
                //重启循环任务
                LoopBroadcastManager.this.startBroadcast();
            }

        }

        @Override
        public void onFailureMain() {

        }

        @Override
        public void onFinishMain() {
            super.onFinishMain();
            running = false;
        }
    };

}
