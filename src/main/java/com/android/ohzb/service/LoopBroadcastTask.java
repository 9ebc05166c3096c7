/*
 * Replays broadcast items stored as a JSON list under the loopBroadCast preference. Each
 * RadioEntity is posted on EventBus, and then the thread sleeps for that item's inter seconds. It
 * keeps cycling through the list until running is cleared.
 */
package com.android.ohzb.service;

import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.entity.LoopBroadcastBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 按各自的间隔循环发送轮播数据
 */
public class LoopBroadcastTask implements Runnable {
    public boolean running;

    @Override
    public void run() {
        //标识循环可以使用了
        running = true;
        // Any exception, including a JSON parse error or an interrupt during sleep, is printed and
        // ends the task.
        try {
            String strRadios = PrefUtils.getString2("loopBroadCast");
            if (StringUtils.isBlank(strRadios)) {
                return;// 缺少数据不播放
            }
            Gson gson = new Gson();
            List<LoopBroadcastBean.RadioEntity> radios = gson.fromJson(strRadios, new TypeToken<List<LoopBroadcastBean.RadioEntity>>() {
            }.getType());
            if (radios == null || radios.size() == 0) {
                return;
            }
            //循环可用的前提是不出现异常情况
            while (running) {
                for (LoopBroadcastBean.RadioEntity radio : radios) {
                    // running is checked before each post, but a sleep already begun runs to the
                    // end. With inter 5, setRunning(false) just after a post lets the thread end
                    // up to 5 seconds later.
                    if (running) {
                        // 轮播开始 发送EventBus通知
                        EventBus.getDefault().post(radio);

                        Thread.sleep(radio.inter * 1000);
                    } else {
                        break;
                    }
                }
            }
            LogUtils.logError("循环标识" + running);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
