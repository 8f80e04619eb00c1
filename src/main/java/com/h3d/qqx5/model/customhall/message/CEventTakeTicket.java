/*
 * Request to take a number in a zone's queue. zoneId picks the zone, roomType picks the kind of
 * room, and isForce is sent as wire field 3.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 取号
 */
public class CEventTakeTicket extends Message2 {
	/**
	 * Holds the wire codes for roomType. Send getValue(), which gives 1 for common and 2 for
	 * private, rather than ordinal(), which would give 0 and 1.
	 */
	public static enum ServiceRoomType
	{
		ESRRT_Common(1),
		ESRRT_Private(2);

		private final int value;

		private ServiceRoomType(final int agreeType) {
			value = agreeType;
		}

		public final int getValue() {
			return value;
		}
	}

	@ProtoField(index = 1)
	public int zoneId; //分区ID
	@ProtoField(index = 2)
	public int roomType; // 1:公共房间，2：私密房间
    @ProtoField(index = 3)
    public boolean isForce;
	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.TAKE_TICKET;
	}
	@Override
	public String toString()
	{
		return "CEventTakeTicket{" +
				"m_service_zone_id=" + zoneId +
				", m_room_type=" + roomType +
				", m_is_force=" + isForce +
				'}';
	}
}
