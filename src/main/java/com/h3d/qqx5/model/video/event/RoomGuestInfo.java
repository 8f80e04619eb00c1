package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * One entry of VideoRoomInfo.guestList: a guest of the room.
 */
public class RoomGuestInfo {
	@ProtoField(index = 1)
	public long id;

	@ProtoField(index = 2)
	public String name;

	@ProtoField(index = 3)
	public long timestamp;
}
