/*
 * Reply describing the user's standing with customer service. It holds a status code, the zone id
 * and name, the room type, a position and a room id, decoded from wire fields 1 to 6.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventGetUserServiceInfoRes extends Message2 {
	/**
	 * The states run from no ticket through taking, being called, in service and ended, to a
	 * failure interval. Each state stores an explicit code from 0 to 5.
	 */
	public static enum UserServiceState
	{
		EUSS_No_Ticket(0),
		EUSS_Take_Ticket(1),
		EUSS_Call_Ticket(2),
		EUSS_In_Service(3),
		EUSS_End_Service(4),
		EUSS_Fail_Interval(5);

		/**
		 * Because the code is stored explicitly, reordering the constants changes ordinal() but
		 * not getValue(). For example, EUSS_In_Service still returns 3.
		 */
		private final int value;

		private UserServiceState(final int agreeType) {
			value = agreeType;
		}

		public final int getValue() {
			return value;
		}
	}
   @ProtoField(index = 1)
	public int status;
   @ProtoField(index = 2)
	public int zoneId; 
   @ProtoField(index = 3)
	public String zoneName; 
   @ProtoField(index = 4)
	public int roomType; 
   @ProtoField(index = 5)
	public int pos;
   @ProtoField(index = 6)
	public int roomId;
   
	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.GET_USER_SERVICE_INFO_RES;
	}
	@Override
	public String toString()
	{
		return "CEventGetUserServiceInfoRes{" +
				"m_status=" + status +
				", m_service_zone_id=" + zoneId +
				", m_service_zone_name='" + zoneName + '\'' +
				", m_service_room_type=" + roomType +
				", m_pos=" + pos +
				", m_room_id=" + roomId +
				'}';
	}
}
