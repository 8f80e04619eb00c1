/*
 * Message announcing a live start for a room, with the start time, anchor id and a
 * RoomLiveStatusDetail, under getMessageId 0x9B5D (39773 in decimal).
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class LiveStartNotify extends Message2 {
	@ProtoField(index=1)
	public int roomId;
	@ProtoField(index=2)
	public long startTime;
	@ProtoField(index=3)
	public long anchorId;
	@ProtoField(index=4)
	public RoomLiveStatusDetail detail;

	@Override
	public int getMessageId() {
		return 0x9B5D;
	}
	
	/**
	 * detail is joined in by string concatenation, so a null detail prints as "null" instead of
	 * throwing.
	 */
	@Override
	public String toString() {
		return "CEventVideoRoomNotifyLiveStart [m_room_id=" + roomId
		        + ", m_start_time=" + startTime + ", m_anchor_id=" + anchorId
		        + ", m_detail=" + detail + "]";
	}
	
}
