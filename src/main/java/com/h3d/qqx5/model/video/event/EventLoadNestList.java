/*
 * Request naming a room id and an anchor id; toString prints them as room_id and anchor_id under
 * the name CEventLoadNestList.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventLoadNestList extends Message2{
	
	@ProtoField(index = 1)
	public int roomId;
	
	@ProtoField(index = 2)
	public long anchorId;
	
	
	@Override
	public int getMessageId() {
		return 41110;
	}


	@Override
	public String toString() {
		return "CEventLoadNestList [room_id=" + roomId + ", anchor_id="
				+ anchorId + "]";
	}
	
	
}
