/*
 * Message 39788 naming the room and an int reason for a kick, plus a player id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomBeKicked extends Message2 {

	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public int reason;
	
	/**
	 * A boxed Long, so unlike the int fields it can be null, and toString then prints null.
	 */
	@ProtoField(index = 3)
	public Long playerId;

	@Override
	public int getMessageId() {
		return 39788;
	}

	@Override
	public String toString() {
		return "CEventVideoRoomBeKicked [m_room_id=" + roomId + ", m_reason="
				+ reason + ", m_player_id=" + playerId + "]";
	}
	
	
}
