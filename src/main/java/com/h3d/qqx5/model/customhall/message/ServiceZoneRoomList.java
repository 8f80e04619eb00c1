/*
 * Groups one zone's ServiceRoom entries with the zone's id and name; CEventGetServiceRoomListRes
 * carries a list of these.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * 客服服务区内的房间列表
 */
public class ServiceZoneRoomList {
	@ProtoField(index = 1)
	public int zoneId;
	@ProtoField(index = 2)
	public String zoneName;
	@ProtoField(index = 3)
	public ArrayList<ServiceRoom> roomList;
}
