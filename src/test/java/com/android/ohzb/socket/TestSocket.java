/*
 * Opens a Netty client socket to a StandIns server and speaks the app's frame format through
 * YZCodec. Frames that arrive on the Netty thread are queued. The test thread takes them out by
 * command id with await, which keeps the app's looper running meanwhile. The factory methods log
 * in or enter a room with a freshly issued token and return only after the matching reply has
 * arrived.
 */
package com.android.ohzb.socket;

import com.android.ohzb.AppHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A second user's socket, beside the app's: sends frames with the app's codec, keeps what arrives. */
public class TestSocket {

    /**
     * One event-loop thread per socket; close() shuts it down.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    /**
     * The Netty thread adds to this queue and the test thread reads it, hence a concurrent queue;
     * frames stay here until await takes them.
     */
    private final ConcurrentLinkedQueue<YzMessage> received = new ConcurrentLinkedQueue<>();
    private final Channel channel;
    /**
     * Raised before each send, so a socket's first frame has sid 1 and each socket counts on its
     * own.
     */
    private int sid;

    public TestSocket(int port) throws InterruptedException {
        channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // YZCodec decodes incoming bytes into YzMessage frames for the handler
                        // after it and encodes what send writes.
                        ch.pipeline().addLast(new YZCodec(), new SimpleChannelInboundHandler<YzMessage>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, YzMessage msg) {
                                received.add(msg);
                            }
                        });
                    }
                }).connect("127.0.0.1", port).sync().channel();
    }

    /** The user logs in to the IM socket over a socket of their own, with a fresh session. */
    public static TestSocket imLogin(standin.Store.User user) throws InterruptedException {
        TestSocket socket = new TestSocket(AppHost.servers.imPort);
        Map<String, Object> auth = new HashMap<>();
        auth.put("token", AppHost.servers.store.newToken(user));
        // The reply with the same cid is awaited and thrown away, so the socket is logged in by
        // the time it is returned.
        socket.send(1000, user.uid, 0, auth);
        socket.await(1000);
        return socket;
    }

    /** The user enters the room over a socket of their own, with a fresh session. */
    public static TestSocket enterRoom(standin.Store.User user, int roomId) throws InterruptedException {
        TestSocket socket = new TestSocket(AppHost.servers.roomPort);
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppHost.servers.store.newToken(user));
        body.put("livingType", 0);
        body.put("roomId", roomId);
        socket.send(10000, user.uid, roomId, body);
        // Waits for the server's entry reply, so the user is in the room when the socket is
        // returned.
        socket.await(10000);
        return socket;
    }

    /** The anchor enters their own room and starts living in it. */
    public static TestSocket openLive(standin.Store.User anchor) throws InterruptedException {
        // The anchor enters first, then sends the 11000 frame with vdoid built from the uid: uid 5
        // gives v-5.
        TestSocket socket = enterRoom(anchor, anchor.uid);
        Map<String, Object> live = new HashMap<>();
        live.put("vdoid", "v-" + anchor.uid);
        live.put("livingType", 0);
        socket.send(11000, anchor.uid, anchor.uid, live);
        socket.await(11000);
        return socket;
    }

    public void send(int cid, long uid, int extend1, Map<String, ?> body) {
        // A new Gson turns the body map into the frame's JSON, and the local clock fills the
        // timer.
        channel.writeAndFlush(new YzMessage.Builder().setCid(cid).setSid(++sid).setUid(uid).setExtend1(extend1)
                .setTimer(System.currentTimeMillis()).setJson(new Gson().toJson(body)).build());
    }

    /** The body of the first frame of that command to arrive, letting the app run meanwhile; null after ten seconds. */
    public JsonObject await(int cid) {
        // Waiting through AppHost.waitFor pumps the app's main looper, so the app can answer while
        // the test waits.
        AppHost.waitFor(() -> find(cid) != null, 10000);
        YzMessage m = find(cid);
        if (m == null) {
            return null;
        }
        // Only the taken frame is removed; frames of other cids stay for later awaits, and a
        // second await for the same cid gets the next such frame.
        received.remove(m);
        return JsonParser.parseString(m.getJson()).getAsJsonObject();
    }

    private YzMessage find(int cid) {
        // The queue keeps arrival order, so this finds the earliest frame of that cid.
        for (YzMessage m : received) {
            if (m.getCid() == cid) {
                return m;
            }
        }
        return null;
    }

    public void close() {
        // The channel closes first, then the event-loop thread is shut down.
        channel.close();
        group.shutdownGracefully();
    }
}
