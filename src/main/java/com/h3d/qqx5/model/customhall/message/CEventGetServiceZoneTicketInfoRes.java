/*
 * Reply with a status code and waiting counts for the requested zone, kept separately for public
 * rooms and for private rooms.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventGetServiceZoneTicketInfoRes extends Message2 {

	@ProtoField(index = 1)
	public int status; //错误码
	/**
	 * There is one count per room type, the same split as CEventTakeTicket.roomType, where 1 is
	 * public and 2 is private.
	 */
	@ProtoField(index = 2)
	public int publicRoomWaitCount; //公共类房间需要等待的人数
	@ProtoField(index = 3)
	public int privateRoomWaitCount; //私密类房间需要等待的人数

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.GET_SERVICE_ZONE_TICKET_INFO_RES;
	}

	@Override
	public String toString()
	{
		return "CEventGetServiceZoneTicketInfoRes{" +
				"m_status=" + status +
				", m_public_room_wait_count=" + publicRoomWaitCount +
				", m_private_room_wait_count=" + privateRoomWaitCount +
				'}';
	}
}
