/*
 * Message 41471 pairing a seat index with one RoomSeatInfo record for that seat.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeatEvent extends Message2 {
	
	@ProtoField(index = 1)
	public int seatIndex;
	
	@ProtoField(index = 2)
	public RoomSeatInfo seat;

	@Override
	public int getMessageId() {
		return 41471;
	}	

}
