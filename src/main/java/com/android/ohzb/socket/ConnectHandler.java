/*
 * Builds the Netty pipeline for each new socket channel from settings gathered through
 * ConnectHandlerBuilder, the only way to create one because the constructor is private. Every
 * channel gets fresh handler instances, so the state that MessageHandler and the idle timers keep
 * belongs to one connection.
 */
package com.android.ohzb.socket;

import com.android.ohzb.util.LogUtils;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

import java.util.concurrent.TimeUnit;

public class ConnectHandler extends ChannelInitializer<SocketChannel> {
    // 连接状态监听器
    private MessageHandler.SocketStateCallback listener;
    // 心跳数据的生成接口
    private MessageHandler.HeartBeatCreator heartBeatCreator;
    private int heartBeat;

    private ConnectHandler() {
    }

    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        ChannelPipeline pipeline = socketChannel.pipeline();
        LogUtils.logWarn("初始化通道");
        // Inbound events pass these handlers in the order listed and end at MessageHandler. A
        // write issued by HeartBeatHandler travels back toward the front through YZCodec. The two
        // timeout handlers take seconds here, 600 each.
        pipeline.addLast(
                new YZCodec(),
                new ReadTimeoutHandler(600),
                new WriteTimeoutHandler(600),
                new HeartBeatHandler(heartBeatCreator, SocketConstant.IDLE_TIMEOUT_MILLS, heartBeat, 0, TimeUnit.MILLISECONDS),
                new MessageHandler(listener)
        );
    }

    public static class ConnectHandlerBuilder {
        private MessageHandler.SocketStateCallback listener;
        // 心跳数据的生成接口
        private MessageHandler.HeartBeatCreator heartBeatCreator;
        private int heartBeat;

        public ConnectHandlerBuilder() {
        }

        public ConnectHandlerBuilder socketStateCallback(MessageHandler.SocketStateCallback listener) {
            this.listener = listener;
            return this;
        }

        public ConnectHandlerBuilder heartBeatDataCreator(MessageHandler.HeartBeatCreator creator) {
            this.heartBeatCreator = creator;
            return this;
        }

        public ConnectHandlerBuilder heartBeat(int heartBeat) {
            this.heartBeat = heartBeat;
            return this;
        }

        public ConnectHandler build() {
            ConnectHandler handler = new ConnectHandler();
            handler.listener = this.listener;
            handler.heartBeatCreator = this.heartBeatCreator;
            handler.heartBeat = this.heartBeat;
            return handler;
        }
    }
}
