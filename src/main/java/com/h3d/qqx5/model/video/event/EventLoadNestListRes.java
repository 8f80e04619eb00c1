/*
 * Response to a nest-list load: a NestInfoLogicData list, a picture URL, an out-of-room flag, the
 * attached room's id and name, the anchor id and a recommended flag.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.nestinfo.NestInfoLogicData;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventLoadNestListRes extends Message2{
	
	
	@ProtoField(index = 1)
	public ArrayList<NestInfoLogicData> nestInfoList;
	
	
	/**
	 * picUrl and attachedRoomName start null because neither has an initializer.
	 */
	@ProtoField(index = 2)
	public String picUrl;
		
	@ProtoField(index = 3)
	public boolean isOutOfRoom;
	
	@ProtoField(index = 4)
	public int attachedRoomId;
	
	@ProtoField(index = 5)
	public String attachedRoomName;
	
	@ProtoField(index = 6)
	public long anchorId;
	
	@ProtoField(index = 7)
	public boolean isRecommended;
	
		
	@Override
	public int getMessageId() {
		return 41111;
	}


	/**
	 * Prints the first six fields under snake_case labels inside CEventLoadNestListRes brackets.
	 */
	@Override
	public String toString() {
		return "CEventLoadNestListRes [nest_info_logic=" + nestInfoList
				+ ", pic_url=" + picUrl + ", is_out_of_room=" + isOutOfRoom
				+ ", attached_room_id=" + attachedRoomId
				+ ", attached_room_name=" + attachedRoomName + ", anchor_id="
				+ anchorId + "]";
	}
	
	
}
