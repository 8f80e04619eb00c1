/*
 * Message announcing that live video stopped in a room, carrying the room id, anchorPstid and
 * videoId, under getMessageId 0x9B62 (39778 in decimal); toString prints all three.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class LiveStopNotify extends Message2 {
	@ProtoField(index=1)
	public int roomId;
	@ProtoField(index=2)
	public long anchorPstid;
	@ProtoField(index=3)
	public int videoId;
	
	@Override
	public int getMessageId() {
		return 0x9B62;
	}
	
	@Override
	public String toString() {
		return "CEventVideoRoomNotifyLiveStop [m_room_id=" + roomId
		        + ", m_anchor_pstid=" + anchorPstid + ", m_vid=" + videoId
		        + "]";
	}
	
}
