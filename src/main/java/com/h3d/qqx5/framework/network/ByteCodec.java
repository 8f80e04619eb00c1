package com.h3d.qqx5.framework.network;

/**
 * Byte-order helpers for the wire format, which is little-endian throughout (PacketBuffer uses
 * ByteOrder.LITTLE_ENDIAN), so the XOR chain's key bytes are the previous ciphertext bytes.
 */
public class ByteCodec {

	/**
	 * Reads count bytes (at most 4) from offset as a little-endian int.
	 */
	public static int bytesToInt(byte[] bytes, int offset, int count) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			value |= (bytes[offset + i] & 0xFF) << (8 * i);
		}
		return value;
	}
}
