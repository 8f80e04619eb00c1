/*
 * Collects the slices of one fragmented message into one buffer, placing slice n at byte n*1000,
 * and counts slices down to zero. Once complete, build creates an empty instance of the target id
 * for the caller to decode from getBuffer.
 */
package com.h3d.qqx5.framework.network;

import android.os.SystemClock;

public class SpliceAssembler {
	
	private int messageId;
	private int remainingSlices;
	private int remainingBytes;
	private long lastUpdate;
	private PacketBuffer buffer;
	private final int timeoutMs = 60000;		//60sec timeout
	
	public SpliceAssembler(int messageId, int totalSlices) {
		
		this.messageId = messageId;
		this.remainingSlices = totalSlices;
		this.buffer = new PacketBuffer(totalSlices * 1000);
	}
	
	public void addSlice(int id, byte data[]) {
		
		System.arraycopy(data, 0, buffer.getByteBuffer().array(), id * 1000, data.length);
		lastUpdate = now();
		remainingSlices--;
		remainingBytes -= id;
	}
	
	public boolean isComplete() {
		
		return remainingSlices == 0;
	}
	
	/**
	 * Measured on the elapsed-since-boot clock, so wall-clock changes do not affect expiry.
	 */
	public boolean isExpired() {
		
		return now() - lastUpdate > timeoutMs;
	}
	
	private long now() {
		
		return SystemClock.elapsedRealtime();
	}

	public Message2 build() {
		
		if(isComplete()) {
			return MessageRegistry.create(messageId);
		}
		
		return null;
	}

	public PacketBuffer getBuffer() {
		
		return buffer;
	}
}
