/*
 * Wraps a little-endian ByteBuffer for building and parsing message fields. Write methods grow the
 * backing array on demand through ensureCapacity, and reads assume the buffer has been flipped
 * first. Byte arrays, nested buffers and strings carry an int length prefix, and reads of those
 * check the prefix against the bytes remaining.
 */
package com.h3d.qqx5.framework.network;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketBuffer {
	
	private static final String CHARSET = "gb18030";
	
	private ByteBuffer buffer;
	
	public PacketBuffer(int size) {
		
		buffer = ByteBuffer.allocate(size);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	/**
	 * The position ends after the copied bytes, so the buffer must be flipped before reading.
	 */
	public PacketBuffer(byte [] bytes) {
		
		buffer = ByteBuffer.allocate(bytes.length);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(bytes);
	}
	
	public void writeBytes(byte [] v) {
		int len = v.length;
		writeInt(len);
		ensureCapacity(len + buffer.position());
		buffer.put(v);
	}

	/**
	 * ensureCapacity(p) makes position p valid before moving there; the length and data are then
	 * written from p onward.
	 */
	public void writeBytesAt(byte[] v, int p) {
		
		ensureCapacity(p);
		buffer.position(p);
		int len = v.length;
		writeInt(len);
		ensureCapacity(len + buffer.position());
		buffer.put(v);
	}
	
	public byte [] readBytes() {
		
		int len = readInt();
		checkLength(len);
		byte [] bytes = new byte[len];
		buffer.get(bytes);
		return bytes;
	}
	
	/**
	 * Reads up to ix raw bytes with no length prefix, returning fewer at the end: with 300 bytes
	 * left and ix 1000, the result has 300 bytes.
	 */
	public byte [] readFixedBytes(int ix) {
		int size;
		if(buffer.remaining() <= ix)
			size = buffer.remaining();
		else 
			size = ix;
		byte [] bytes = new byte[size];
		buffer.get(bytes);
		return bytes;
	}
	
	public void writeBoolean(boolean v) {
		
		ensureCapacity(buffer.position() + 1);
		buffer.put((byte) (v ? 1 : 0));
	}

	public boolean readBoolean(){
		
		return buffer.get() != 0;
	}

	public void writeDouble(double value) {
		
		ensureCapacity(buffer.position() + 8);
		buffer.putDouble(value);
	}
	
	public double readDouble() {
		
		return buffer.getDouble();
	}
	
	public void writeShort(short value) {
		
		ensureCapacity(buffer.position() + 2);
		buffer.putShort(value);
	}
	
	public short readShort() {
		
		return buffer.getShort();
	}
	
	public void writeInt(int value) {
		
		ensureCapacity(buffer.position() + 4);
		buffer.putInt(value);
	}
	
	public int readInt() {
		
		return buffer.getInt();
	}

	public void writeLong(long value) {
		
		ensureCapacity(buffer.position() + 8);
		buffer.putLong(value);
	}
	
	public long readLong() {
		
		return buffer.getLong();
	}
	
	public void writeByte(byte value) {
		
		ensureCapacity(buffer.position() + 1);
		buffer.put(value);
	}

	public byte readByte() {
			
		return buffer.get();
	}
	
	public void writeFloat(float value) {
		ensureCapacity(buffer.position() + 4);
		buffer.putFloat(value);
	}
	
	public float readFloat() {
		return buffer.getFloat();
	}
	
	/**
	 * Flips v first, so v must still be in write mode with its position at the end of its data;
	 * the bytes are then copied from v's array, 0 up to its limit.
	 */
	public void writeBuffer(PacketBuffer  v) {
		
		v.flip2();
		writeInt(v.buffer.limit());
		ensureCapacity(buffer.position() + v.buffer.limit());
		buffer.put(v.buffer.array(), 0, v.buffer.limit() );
	}

	
	/**
	 * The returned buffer is already flipped and ready to read.
	 */
	public PacketBuffer readBuffer() {
		
		int len = readInt();
		checkLength(len);
		
		PacketBuffer buf = new PacketBuffer(64);
		buf.ensureCapacity(len);
		byte [] data = new byte[len];
		buffer.get(data);
		buf.buffer.put(data);
		buf.flip2();
		return buf;
	}
	
	/**
	 * The length prefix counts only the encoded bytes, not the trailing zero that readString
	 * skips; "ab" takes 4 + 2 + 1 = 7 bytes.
	 */
	public void writeString(String v) throws UnsupportedEncodingException {
		
		byte [] bytes = v.getBytes(CHARSET);
		writeInt(bytes.length);
		ensureCapacity(buffer.position() + bytes.length + 1);
		buffer.put(bytes);
		buffer.put((byte) 0);
	}

	public String readString() throws UnsupportedEncodingException {
		
		int len = readInt();
		checkLength(len);
		byte [] bytes = new byte[len];
		buffer.get(bytes, 0, len);
		String value = new String(bytes, CHARSET);
		buffer.get();
		return value;
	}

	/**
	 * Doubles the capacity until it reaches size, jumping straight to size above Integer.MAX_VALUE
	 * / 2; 128 asked for 300 becomes 256, then 512. Only bytes before the position are copied, so
	 * it belongs on the write side, not on a flipped buffer with unread data.
	 */
	public void ensureCapacity(int size) {
		
		int newSize = buffer.capacity();
		
		if (newSize < size) {
			while (newSize < size) { 
				newSize = newSize > Integer.MAX_VALUE / 2 ? size : newSize * 2;
			}
			
			ByteBuffer newBuffer = ByteBuffer.allocate(newSize);
			newBuffer.order(ByteOrder.LITTLE_ENDIAN);
			newBuffer.put(buffer.array(), 0, buffer.position());
			buffer = newBuffer;
		}
	}

	public ByteBuffer getByteBuffer() {
		
		return buffer;
	}
	
	public void flip2(){
		buffer.flip();
	}
	
	public int capacity(){
		return buffer.capacity();
	}
	
	public int remaining() {
		return buffer.remaining();
	}
	
	/**
	 * Rejects negative or oversized prefixes before any array is allocated, so a corrupt length
	 * raises BufferUnderflowException.
	 */
	private void checkLength(int len) {
		if (len < 0 || len > buffer.remaining())
			throw new BufferUnderflowException();
	}
}
