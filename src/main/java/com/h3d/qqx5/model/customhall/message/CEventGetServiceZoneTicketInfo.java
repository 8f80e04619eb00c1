/*
 * Asks how many ticket holders still wait in the zone named by zoneId.
 * ServiceHallManager.fetchRoomList delivers the reply as CEventGetServiceZoneTicketInfoRes.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 	获取某服务区（zone）还有多少取号着在等待
 */
public class CEventGetServiceZoneTicketInfo extends Message2 {

	@ProtoField(index = 1)
	public int zoneId; //分区ID

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.GET_SERVICE_ZONE_TICKET_INFO;
	}

	@Override
	public String toString()
	{
		return "CEventGetServiceZoneTicketInfo{" +
				"m_service_zone_id=" + zoneId +
				'}';
	}
}
