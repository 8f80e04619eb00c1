/*
 * Message 41469 wrapping a single RoomSeatMapInfo record at index 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeatMapEvent extends Message2 {
	
	@ProtoField(index = 1)
	public RoomSeatMapInfo seatMap;

	@Override
	public int getMessageId() {
		return 41469;
	}

}
