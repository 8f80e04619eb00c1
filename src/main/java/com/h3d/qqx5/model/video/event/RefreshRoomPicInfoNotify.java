/*
 * Message updating a room's picture info, with a picture index, room id and op type, under
 * getMessageId 0x9b8a (39818 in decimal).
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RefreshRoomPicInfoNotify extends Message2 {
	@ProtoField(index=1)
	public int picIndex;
	@ProtoField(index=2)
	public int roomId;
	@ProtoField(index=3)
	public int opType;
	@ProtoField(index=4)
	public int newRoomPicInfo;

	@Override
	public int getMessageId() {
		return 0x9b8a;
	}
	
	@Override
	public String toString() {
		return "CEventVideoRoomRefreshRoomPicInfo [m_pic_index=" + picIndex
		        + ", m_room_id=" + roomId + ", m_op_type=" + opType
		        + ", m_new_room_picInfo=" + newRoomPicInfo + "]";
	}
	

	/**
	 * Indexes 5 and 6 sit after toString and are not printed by it; roomPicIndex and operateType
	 * are separate fields from picIndex (index 1) and opType (index 3).
	 */
	@ProtoField(index = 5)
	public int roomPicIndex;

	@ProtoField(index = 6)
	public int operateType;
}
