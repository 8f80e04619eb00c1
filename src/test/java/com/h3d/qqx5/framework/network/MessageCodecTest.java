/*
 * Checks that messages survive MessageCodec's secure envelope by encoding them with
 * serializeSecure into a PacketBuffer, flipping it and decoding into a fresh instance with
 * deserializeSecure, matching fields by their ProtoField index. The tests cover every field kind,
 * the envelope's header and XOR-encoded chunk, one envelope nested inside a RoomProxyWrapEvent
 * payload, decoding into a class that lacks an index, char fields and refusal of a bad magic. The
 * helper secure() writes every envelope the tests read; its flip2 call has to sit between the
 * writing and the first read.
 */
package com.h3d.qqx5.framework.network;

import android.app.Application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.h3d.qqx5.framework.video.event.RoomProxyWrapEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCodecTest {

    /**
     * A plain nested type, not a Message2, carried by AllKinds both as one field and as list
     * elements; its own fields are keyed by ProtoField index too.
     */
    public static class Seat {
        @ProtoField(index = 1)
        public int index;
        @ProtoField(index = 2)
        public String name;
    }

    /**
     * Has one field of each kind the codec is checked on; sample() fills all of them except unset
     * (index 13), which stays null.
     */
    public static class AllKinds extends Message2 {
        @ProtoField(index = 1)
        public int count;
        @ProtoField(index = 2)
        public long pstid;
        @ProtoField(index = 3)
        public boolean open;
        @ProtoField(index = 4)
        public String title;
        @ProtoField(index = 5)
        public ArrayList<Integer> ids;
        @ProtoField(index = 6)
        public ArrayList<String> names;
        @ProtoField(index = 7)
        public HashMap<Integer, String> zones;
        @ProtoField(index = 8)
        public Seat seat;
        @ProtoField(index = 9)
        public ArrayList<Seat> seats;
        @ProtoField(index = 10)
        public HashSet<Long> followers;
        @ProtoField(index = 11)
        public byte[] picture;
        @ProtoField(index = 12)
        public double ratio;
        @ProtoField(index = 13)
        public String unset;

        @Override
        public int getMessageId() {
            // FirstTwo returns the same id, and the wrapped-request test expects 39786 back as the
            // wrapper's clsid.
            return 39786;
        }
    }

    /**
     * Knows indexes 1, 2 and 4 but not 3, so decoding a full AllKinds runs into an index this
     * class has no field for.
     */
    public static class FirstTwo extends Message2 {
        @ProtoField(index = 1)
        public int count;
        @ProtoField(index = 2)
        public long pstid;
        @ProtoField(index = 4)
        public String title;

        @Override
        public int getMessageId() {
            return 39786;
        }
    }

    /**
     * Covers a char field, which none of the other test messages have.
     */
    public static class Gender extends Message2 {
        @ProtoField(index = 1)
        public char sex;
        @ProtoField(index = 2)
        public int level;

        @Override
        public int getMessageId() {
            return 41473;
        }
    }

    private static Seat seat(int index, String name) {
        Seat s = new Seat();
        s.index = index;
        s.name = name;
        return s;
    }

    /**
     * The values cover edge cases: a negative int, a long beyond the int range, non-ASCII strings,
     * 300 (more than one byte), a set element of 1L << 40, and the bytes 0 and -1.
     */
    private static AllKinds sample() {
        AllKinds m = new AllKinds();
        m.count = -7;
        m.pstid = 123456789012345L;
        m.open = true;
        m.title = "舞团直播间";
        m.ids = new ArrayList<Integer>(Arrays.asList(1, 300, -2));
        m.names = new ArrayList<String>(Arrays.asList("主播", "b"));
        m.zones = new HashMap<Integer, String>();
        m.zones.put(888, "本地");
        m.seat = seat(3, "座位");
        m.seats = new ArrayList<Seat>(Arrays.asList(seat(1, "x"), seat(2, "y")));
        m.followers = new HashSet<Long>(Arrays.asList(5L, 1L << 40));
        m.picture = new byte[] {0, -1, 42};
        m.ratio = 0.25;
        return m;
    }

    /**
     * The buffer starts at 16 bytes, smaller than the encoded sample, so it has to grow while
     * serializeSecure writes.
     */
    private static PacketBuffer secure(Message2 message) throws Exception {
        PacketBuffer out = new PacketBuffer(16);
        MessageCodec.serializeSecure(message, out);
        // Must come after writing and before any read; every writer in these tests calls flip2
        // before handing the buffer to a reader.
        out.flip2();
        return out;
    }

    @Test
    public void everyFieldKindSurvivesTheSecureEnvelope() throws Exception {
        // A fresh instance, so each value asserted below came across the encoded bytes and not
        // from the sample object.
        AllKinds back = new AllKinds();
        MessageCodec.deserializeSecure(back, secure(sample()));

        assertEquals(-7, back.count);
        assertEquals(123456789012345L, back.pstid);
        assertEquals(true, back.open);
        assertEquals("舞团直播间", back.title);
        assertEquals(Arrays.asList(1, 300, -2), back.ids);
        assertEquals(Arrays.asList("主播", "b"), back.names);
        assertEquals("本地", back.zones.get(888));
        assertEquals(3, back.seat.index);
        assertEquals("座位", back.seat.name);
        assertEquals(2, back.seats.size());
        assertEquals("y", back.seats.get(1).name);
        // Compared as sets, so the order in which the HashSet was written doesn't matter.
        assertEquals(new HashSet<Long>(Arrays.asList(5L, 1L << 40)), back.followers);
        assertArrayEquals(new byte[] {0, -1, 42}, back.picture);
        // A delta of 0.0 demands the exact double; 0.25 is exact in binary, so no rounding is
        // involved.
        assertEquals(0.25, back.ratio, 0.0);
        assertNull(back.unset);
    }

    @Test
    public void theChunkIsXorChainedFromTheFixedKeyLittleEndian() throws Exception {
        // As read here, the envelope is a magic int, a zero int, the chunk length, then that many
        // chunk bytes.
        PacketBuffer wire = secure(sample());
        assertEquals(0xACABDEAF, wire.readInt());
        assertEquals(0, wire.readInt());
        int length = wire.readInt();
        byte[] chunk = wire.readFixedBytes(length);

        // The first word is the chunk's own length prefix, XORed with 12345678 byte by byte.
        int plainFirstWord = ByteCodec.bytesToInt(chunk, 0, 4) ^ 12345678;
        assertEquals(length - 4, plainFirstWord);

        // The copy has four spare bytes past the chunk; decrypting and then encrypting the first
        // chunk.length bytes with the same key must give the chunk back, so the two calls undo
        // each other.
        byte[] copy = Arrays.copyOf(chunk, chunk.length + 4);
        MessageCodec.xorDecrypt(12345678, copy, chunk.length);
        MessageCodec.xorEncrypt(12345678, copy, chunk.length);
        assertArrayEquals(chunk, Arrays.copyOf(copy, chunk.length));
    }

    @Test
    public void aWrappedRequestCarriesItsClsidAndSerialId() throws Exception {
        AllKinds inner = sample();
        // This serial id must travel in the wrapper's serialId2, set two lines below.
        inner.serialId = 77;

        RoomProxyWrapEvent wrapper = new RoomProxyWrapEvent();
        wrapper.clsid = inner.getMessageId();
        wrapper.serialId2 = inner.serialId;
        // The payload starts with the raw message id as a plain int, followed by the inner
        // message's own secure envelope.
        wrapper.payload.writeInt(inner.getMessageId());
        MessageCodec.serializeSecure(inner, wrapper.payload);

        RoomProxyWrapEvent received = new RoomProxyWrapEvent();
        MessageCodec.deserializeSecure(received, secure(wrapper));
        assertEquals(77, received.serialId2);
        assertEquals(39786, received.clsid);
        // This int has to be read before the inner envelope, so deserializeSecure below starts at
        // the inner magic.
        assertEquals(39786, received.payload.readInt());

        AllKinds unwrapped = new AllKinds();
        MessageCodec.deserializeSecure(unwrapped, received.payload);
        assertEquals("舞团直播间", unwrapped.title);
        assertEquals(2, unwrapped.seats.size());
    }

    @Test
    public void readingStopsAtTheFirstIndexTheClassLacks() throws Exception {
        FirstTwo back = new FirstTwo();
        // Decodes the full AllKinds bytes into the narrower FirstTwo.
        MessageCodec.deserializeSecure(back, secure(sample()));
        assertEquals(-7, back.count);
        assertEquals(123456789012345L, back.pstid);
        // index 3 is unknown to FirstTwo, so index 4 is never reached
        assertNull(back.title);
    }

    @Test
    public void aCharFieldIsReadBackAsWritten() throws Exception {
        Gender m = new Gender();
        // The sex is the character '1', not the number 1, so this checks a char round trip.
        m.sex = '1';
        m.level = 5;
        Gender back = new Gender();
        MessageCodec.deserializeSecure(back, secure(m));
        assertEquals('1', back.sex);
        assertEquals(5, back.level);
    }

    @Test(expected = IOException.class)
    public void aBadMagicIsRefused() throws Exception {
        PacketBuffer wire = new PacketBuffer(16);
        // Any first int other than 0xACABDEAF; decoding must throw IOException here, before the
        // zero length is of any use.
        wire.writeInt(0x12345678);
        wire.writeInt(0);
        wire.writeInt(0);
        wire.flip2();
        MessageCodec.deserializeSecure(new AllKinds(), wire);
    }
}
