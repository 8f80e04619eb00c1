/*
 * Message carrying a room id and an anchor name under getMessageId 0xa0a8, which is 41128 in
 * decimal, the base most sibling classes use.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AttachRoomInfoNotify extends Message2 {
	@ProtoField(index=1)
	public int roomId;
	@ProtoField(index=2)
	public String anchorName;
	
	@Override
	public int getMessageId() {
		return 0xa0a8;
	}
	
	@Override
	public String toString() {
		return "CEventVideoRoomNotifyAttachRoomInfo [m_room_id=" + roomId
		        + ", m_anchor_name=" + anchorName + "]";
	}
	
	
}
