/*
 * One service zone in the hall info reply: an id, a name, public and private room counts, and a
 * flag showing whether the user already took a number in this zone. toString prints all five
 * fields for logs.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 客服服务区信息
 */
public class ServiceZoneInfo {
	@ProtoField(index = 1)
	public int zoneId;
	@ProtoField(index = 2)
	public String zoneName;
	@ProtoField(index = 3)
	public int publicRoomCount;      //公共客服房数量
	@ProtoField(index = 4)
	public int privateRoomCount;     //私密客服房数量
	@ProtoField(index = 5)
	public boolean hasGetNumber;  //用户是否已取号
	
	  public String toString()
	    {
	        return "ServiceZone{" +
	                "m_zone_id='" + zoneId + '\'' +
	                "m_zone_name='" + zoneName + '\'' +
	                ", m_public_room_count=" + publicRoomCount +
	                ", m_private_room_count=" + privateRoomCount +
	                ", hasGetNumber=" + hasGetNumber +
	                '}';
	    }
}
