/*
 * One seat's id, status, user id, role, speaking state and two long times under indexes 1 to 7,
 * all zero by default.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

public class RoomSeatInfo {
	@ProtoField(index = 1)
	public int seatId = 0;
	@ProtoField(index = 2)
	public int seatStatus = 0;
	@ProtoField(index = 3)
	public int seatUserId = 0;
	@ProtoField(index = 4)
	public int seatRole = 0;
	@ProtoField(index = 5)
	public long seatJoinTime = 0L;
	@ProtoField(index = 6)
	public int seatSpeakState = 0;
	@ProtoField(index = 7)
	public long seatLastTime = 0L;
}
