/*
 * Wraps one Netty client channel to a fixed ip and port. connect builds a new NIO event loop group
 * and bootstrap with the caller's handler and blocks until the connect finishes. send writes only
 * while the channel is open and writable, and releaseAllConnectResource closes the channel and
 * shuts the group down. A failed connect releases its own resources.
 */
package com.android.ohzb.socket;

import com.android.ohzb.util.LogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

import org.apache.commons.lang3.StringUtils;

public class MySocketClient {
    private Channel ch;

    private NioEventLoopGroup group;

    private String ip;

    private int port;


    public MySocketClient(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }


    /**
     * A channel that is not writable, for example because its outbound buffer is over the
     * high-water mark, is treated as broken: the write is refused and the channel closed.
     */
    public boolean send(YzMessage message) {
        if (isConnected()) {
            ch.writeAndFlush(message);
            LogUtils.logWarn("写入一个消息到通道中" + message.toString());
            return true;
        } else {
            LogUtils.logWarn("写入消息发生异常");
            if (ch != null) {
                ch.disconnect();
                ch.close();
            }
            return false;
        }
    }


    /**
     * 链接并返回连接状态
     * @return true if connected successfully, false if failed
     */
    public boolean connect(final ConnectHandler handler) {

        boolean connectSuccess = false;
        // Checked before any resource is created; the exception propagates to the caller.
        if (StringUtils.isEmpty(ip) || port == 0) {
            throw new RuntimeException("ip为空 或port == 0");
        }

        group = new NioEventLoopGroup();
        Bootstrap b = new Bootstrap();
        b.group(group).channel(NioSocketChannel.class).handler(handler);

        try {
            // sync blocks the calling thread until the connect completes; a refused or unreachable
            // address throws and is reported as false.
            ChannelFuture sync = b.connect(new InetSocketAddress(ip, port)).sync();
            this.ch = sync.channel();
            connectSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            connectSuccess = false;
        }

        if (!connectSuccess)
            releaseAllConnectResource();

        return connectSuccess;

    }

    /**
     * 是否连接上
     */
    public boolean isConnected() {
        boolean res = ch != null && ch.isWritable() && ch.isOpen();
        return res;
    }


    /**
     * 释放所有和当前连接相关的资源
     */
    public void releaseAllConnectResource() {
        LogUtils.logWarn("releaseAllConnectResource");
        if (ch != null) {
            ch.disconnect();
            ch.close();
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }


}
