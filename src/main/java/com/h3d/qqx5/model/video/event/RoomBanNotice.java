/*
 * Message 41404 telling whether the room with a given id is banned. toString prints both fields.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RoomBanNotice extends Message2 {

	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public boolean banned;

	@Override
	public int getMessageId() {
		return 41404;
	}

	@Override
	public String toString() {
		return "CEventVideoRoomBanNotice{" + "m_room_id=" + roomId +
				", m_banned=" + banned +
				'}';
	}
	
	
	
}
