/*
 * Reacts to the idle events raised by its IdleStateHandler base. Writer idle sends a message from
 * the HeartBeatCreator, reader idle drops the connection, and all-idle events are only passed on.
 */
package com.android.ohzb.socket;

import com.android.ohzb.util.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * 通道空闲状态处理
 * 写空闲时发送心跳，读空闲时断开连接
 */
public class HeartBeatHandler extends IdleStateHandler {
    private MessageHandler.HeartBeatCreator heartBeatCreator;

    public HeartBeatHandler(MessageHandler.HeartBeatCreator heartBeatCreator, long readerIdleTime, long writerIdleTime, long allIdleTime, TimeUnit unit) {
        super(readerIdleTime, writerIdleTime, allIdleTime, unit);
        this.heartBeatCreator = heartBeatCreator;
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) throws Exception {
        // Calling super first forwards the event to later handlers before this one acts on it.
        super.channelIdle(ctx, evt);
        if (ctx != null) {
            //写心跳
            // 在规定时间内对应的操作没有发生，
            // WRITER_IDLE表示超过设定的空闲时间未写数据。读同理。通用的为ALL_IDLE
            if (evt.state() == IdleState.WRITER_IDLE) {
                LogUtils.logWarn("写入一个心跳");
                ctx.writeAndFlush(heartBeatCreator.heartbeat());
            } else if (evt.state() == IdleState.READER_IDLE) {
                LogUtils.logWarn("联网超时");
                // 联网超时的时候，做一些处理
                //断开了
                ctx.disconnect();
                //关闭连接
                ctx.close();
            }
        }
    }
}
