/*
 * Checks PacketBuffer: writes past the initial capacity grow the buffer, a buffer written whole
 * into another comes back through readBuffer with its fields in write order, a string that fills
 * the buffer reads back, and a string length beyond the data throws BufferUnderflowException.
 */
package com.h3d.qqx5.framework.network;

import static org.junit.Assert.assertEquals;

import java.nio.BufferUnderflowException;

import org.junit.Test;

public class PacketBufferTest {

    @Test
    public void fieldsGrowTheBufferAndReadBackInOrder() throws Exception {
        // Four bytes hold only the first int, so the string, long and boolean must grow the
        // buffer.
        PacketBuffer out = new PacketBuffer(4);
        out.writeInt(40113);
        out.writeString("舞团 room");
        out.writeLong(1234567890123L);
        out.writeBoolean(true);

        PacketBuffer in = new PacketBuffer(4);
        in.writeBuffer(out);
        in.flip2();
        PacketBuffer body = in.readBuffer();
        assertEquals(40113, body.readInt());
        assertEquals("舞团 room", body.readString());
        assertEquals(1234567890123L, body.readLong());
        assertEquals(true, body.readBoolean());
        // Nothing is left over, so readBuffer returned exactly the written fields.
        assertEquals(0, body.remaining());
    }

    @Test
    public void aStringThatFillsTheBufferKeepsRoomForItsEnd() throws Exception {
        PacketBuffer out = new PacketBuffer(8);
        out.writeString("1234");
        out.flip2();
        assertEquals("1234", out.readString());
    }

    @Test(expected = BufferUnderflowException.class)
    public void aLengthPastTheDataIsRefused() throws Exception {
        PacketBuffer out = new PacketBuffer(8);
        // The length read by readString is 100, but only one byte follows it.
        out.writeInt(100);
        out.writeByte((byte) 1);
        out.flip2();
        out.readString();
    }
}
