/*
 * Request for rooms in one service zone. zoneId selects the zone, and from and count go out as
 * wire fields 2 and 3.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventGetServiceRoomList extends Message2 {
	@ProtoField(index = 1)
	public int zoneId; //分区ID
	@ProtoField(index = 2)
	public int from;
	@ProtoField(index = 3)
	public int count;

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.GET_SERVICE_ROOM_LIST;
	}

	@Override
	public String toString()
	{
		// serialId comes from Message2 and is logged first. The reply class logs the same field,
		// so request and reply log lines can be compared.
		return "CEventGetServiceRoomList{" +
				"serialID=" + serialId +
				", m_service_zone_id=" + zoneId +
				", m_from=" + from +
				", m_count=" + count +
				'}';
	}
}
