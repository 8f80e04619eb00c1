/*
 * Reply to the room-list request. It holds a status code and one ServiceZoneRoomList per zone,
 * each with the zone id, the zone name and that zone's ServiceRoom entries.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventGetServiceRoomListRes extends Message2 {
	@ProtoField(index = 1)
	public int status;
	@ProtoField(index = 2)
	public ArrayList<ServiceZoneRoomList> zoneList;

	@Override
	public int getMessageId() {
		return ServiceMessageIds.GET_SERVICE_ROOM_LIST_RES;
	}

	@Override
	public String toString()
	{
		return "CEventGetServiceRoomListRes{" +
				"serialID=" + serialId +
				", m_status=" + status +
				", m_zone_list=" + zoneList +
				'}';
	}
}
