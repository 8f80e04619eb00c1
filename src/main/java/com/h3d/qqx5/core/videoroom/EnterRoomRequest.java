package com.h3d.qqx5.core.videoroom;

/**
 * Data type its callers pass around.
 */
public class EnterRoomRequest {
	private int roomId;


	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
}
