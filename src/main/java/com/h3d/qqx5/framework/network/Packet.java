/*
 * Pairs an 8-byte header with a growable body; the header holds the body length and then a zero
 * int, both little-endian.
 */
package com.h3d.qqx5.framework.network;

public class Packet {
	
	public int bodyLength = 0;
	public final int headerSize = 8;
	public final int bodyCapacity = 128;
	private PacketBuffer header;
	private PacketBuffer body;
	
	public Packet() {
		
		header = new PacketBuffer(headerSize);
		body = new PacketBuffer(bodyCapacity);
	}
	
	public void writeHeader() {
		
		// The body length is the write position, so this runs once the body is fully written; it
		// then flips both buffers for sending.
		bodyLength = body.getByteBuffer().position();
		header.writeInt(bodyLength);
		header.writeInt(0);
		header.flip2();
		body.flip2(); 
	}

	public void readHeader() {
		
		header.flip2();
		bodyLength = header.readInt();
		// A negative length read off the wire is rejected before any body bytes are read.
		if (bodyLength < 0)
			throw new IllegalArgumentException("invalid body length: " + bodyLength);
	}

	public PacketBuffer getBody() {
		return body;
	}

	public PacketBuffer getHeader() {
		return header;
	}
}
