/*
 * Message giving a room's id, room and anchor names, avatar URL, anchor id and a nested
 * RoomDetailInfo.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomDetail  extends Message2 {
	
	@ProtoField(index = 1)
	public long roomId;
	
	@ProtoField(index = 2)
	public String roomName;
	
	@ProtoField(index = 3)
	public String anchorName;
	
	@ProtoField(index = 4)
	public String avatarUrl;
	
	@ProtoField(index = 5)
	public long anchorId;
	
	/**
	 * RoomDetailInfo is not imported, so it resolves to this package's class.
	 */
	@ProtoField(index = 6)
	public RoomDetailInfo anchorInfo;

	@Override
	public int getMessageId() {
		return 38878;
	}
}
