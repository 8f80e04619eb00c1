/*
 * Named seat map holding RoomSeatInfo entries keyed by Integer; seatCount is a separate field and
 * is not derived from the map's size.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class RoomSeatMapInfo {
	@ProtoField(index = 1)
	public int seatMapId = 0;
	@ProtoField(index = 2)
	public String seatMapName;
	@ProtoField(index = 3)
	public int seatCount = 0;
	@ProtoField(index = 4)
	public HashMap<Integer, RoomSeatInfo> seats;
}
