package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.UserIdentity;

public class RoomStateNotify extends Message2 {

	@Override
	public int getMessageId() {
		// 0x91B5 is 37301 in decimal. AnchorRoomInfoNotify uses the next id, 0x91B6 or 37302.
		return 0x91B5;
	}
	
	@ProtoField(tag = 1)
	public long playerId;

	@ProtoField(tag = 2)
	public long targetId;

	@ProtoField(tag = 3)
	public int state;

	@ProtoField(tag = 4)
	public long time;

	@ProtoField(tag = 5)
	public int level;

	@ProtoField(tag = 6)
	public int type;

	@ProtoField(tag = 7)
	public int count;
	
	/**
	 * Tag 8 holds a nested UserIdentity rather than a scalar.
	 */
	@ProtoField(tag = 8)
	public UserIdentity user;
}
