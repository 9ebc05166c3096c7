/*
 * Checks YZCodec's frame handling through Netty's EmbeddedChannel. One test encodes a message and
 * feeds it back in two parts to show the decoder waits for a whole frame. The other shows that a
 * damaged first byte fails the decode with a magic-number error, and that a version 2 header
 * yields no message.
 */
package com.android.ohzb.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;

import org.junit.Test;

/** The socket frame: 46-byte header, then the UTF-8 JSON body. */
public class YZCodecTest {

    private static ByteBuf encode(YzMessage m) {
        EmbeddedChannel out = new EmbeddedChannel(new YZCodec());
        out.writeOutbound(m);
        // readOutbound returns the bytes the codec wrote for the message.
        return out.readOutbound();
    }

    private static YzMessage message(int version) {
        return new YzMessage.Builder().setVersion(version).setCid(10002).setSid(7).setUid(100001)
                .setExtend1(55).setJson("{\"message\":\"主播好\"}").build();
    }

    @Test
    public void aFrameSplitInTwoArrivesWhole() {
        ByteBuf frame = encode(message(1));
        // The body is 14 ASCII bytes plus three Chinese characters of three UTF-8 bytes each, 23
        // in all, so the frame is 69 bytes.
        assertEquals(46 + "{\"message\":\"主播好\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8).length,
                frame.readableBytes());
        EmbeddedChannel in = new EmbeddedChannel(new YZCodec());
        // The first 50 bytes are the whole header plus 4 body bytes, so the codec holds them and
        // emits nothing. readRetainedSlice also moves frame's reader past them, so writing frame
        // next sends only the other 19 bytes.
        in.writeInbound(frame.readRetainedSlice(50));
        assertNull(in.readInbound());
        in.writeInbound(frame);
        YzMessage m = in.readInbound();
        assertEquals(10002, m.getCid());
        assertEquals(7, m.getSid());
        assertEquals(55, m.getExtend1());
        assertEquals("{\"message\":\"主播好\"}", m.getJson());
    }

    @Test
    public void aBadMagicFailsAndAnotherVersionIsSkipped() {
        ByteBuf bad = encode(message(1));
        // Overwriting the first byte breaks the magic number that the decode checks, as the
        // cause's message shows.
        bad.setByte(0, 'X');
        EmbeddedChannel in = new EmbeddedChannel(new YZCodec());
        try {
            in.writeInbound(bad);
            fail("a bad magic number must fail the decode");
        } catch (DecoderException e) {
            assertTrue(e.getCause().getMessage().contains("MagicNumber"));
        }
        assertNull(in.readInbound());

        EmbeddedChannel other = new EmbeddedChannel(new YZCodec());
        ByteBuf v2 = encode(message(2));
        // Only the 46 header bytes of a version 2 frame are fed in; no message comes out and no
        // exception is thrown.
        other.writeInbound(v2.readRetainedSlice(46));
        assertNull(other.readInbound());
    }
}
