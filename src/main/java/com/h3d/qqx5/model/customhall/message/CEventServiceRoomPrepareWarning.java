/*
 * Notice that the user's turn is near. It gives the zone name and the user's position in that
 * zone's queue, and toString logs both.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 快轮到用户了
 */
public class CEventServiceRoomPrepareWarning extends Message2 {
	@ProtoField(index = 1)
	public String zoneName;
	@ProtoField(index = 2)
	public int pos;

	@Override
	public int getMessageId() {
		return ServiceMessageIds.PREPARE_WARNING;
	}

	@Override
	public String toString() {
		return "CEventServiceRoomPrepareWarning{" +
				"m_service_zone_name='" + zoneName + '\'' +
				", m_pos=" + pos +
				'}';
	}
}
