/*
 * Message 39735 describing a room's gift pool. It carries the current and maximum height, two
 * VideoBoxStatus lists, a VIP count map, a VIP addition value and two separate result ints.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.VideoBoxStatus;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashMap;

public class GetGiftPoolBoxInfoEvent extends Message2 {

	@ProtoField(index = 1) //long
	public long senderId;
	@ProtoField(index = 2)// int
	public int roomId;
	@ProtoField(index = 3)// int
	public int curHeight ;
	@ProtoField(index = 4)// int
	public int maxHeight ;
	@ProtoField(index = 5)// int
	public int result;
	
	@ProtoField(index = 6)// List<VideoBoxStatus>
	public ArrayList<VideoBoxStatus> boxDataList;
	
	@ProtoField(index = 7)
	public HashMap<Integer, Integer> vipCntInfo;
	
	@ProtoField(index = 8)// int
	public int vipAddition;
	
	
	@Override
	public int getMessageId() {
		return 39735;
	}

	
	/**
	 * Prints the fields at indices 1 to 8 only. boxList and resultCode are left out, so their
	 * values never appear in this text.
	 */
	@Override
	public String toString() {
		return "CEventVideoGetGiftPoolBoxInfoRes [m_sender_id=" + senderId
				+ ", m_room_id=" + roomId + ", m_cur_height=" + curHeight
				+ ", m_max_height=" + maxHeight + ", m_result=" + result
				+ ", m_box_data_buf=" + boxDataList + ", m_vip_cnt_info="
				+ vipCntInfo + ", m_vip_addition=" + vipAddition + "]";
	}
	
	

	/**
	 * A second VideoBoxStatus list, separate from boxDataList at index 6; neither list is filled
	 * from the other here.
	 */
	@ProtoField(index = 9)
	public ArrayList<VideoBoxStatus> boxList;

	@ProtoField(index = 10)
	public int resultCode;
}
