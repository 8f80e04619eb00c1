/*
 * Message 39736 reporting a room's gift pool height against its maximum, along with the ids of
 * boxes already opened, a VIP count map and a VIP addition.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;
import java.util.HashSet;

public class GiftPoolHeightChangeEvent extends Message2 {

	@ProtoField(index = 1) // int
	public int curHeight;
	@ProtoField(index = 2) // int
	public int maxHeight;
	@ProtoField(index = 3)// int
	public int roomId;
	/**
	 * A HashSet, so each opened box id appears at most once and no order is kept.
	 */
	@ProtoField(index = 4) // HashSet<Integer>
	public HashSet<Integer> openedBoxIds;
	@ProtoField(index = 5)
	public HashMap<Integer, Integer> vipCntInfo;
	@ProtoField(index = 6) // int
	public int vipAddition;
	
	
	@Override
	public int getMessageId() {
		return 39736;
	}

	
	/**
	 * Prints all six fields in declaration order.
	 */
	@Override
	public String toString() {
		return "CEventVideoGiftPoolHeightChange [m_cur_height=" + curHeight
				+ ", m_max_height=" + maxHeight + ", m_room_id=" + roomId
				+ ", m_hasBeenOpenedBox=" + openedBoxIds + ", m_vip_cnt_info="
				+ vipCntInfo + ", m_vip_addition=" + vipAddition + "]";
	}
	
	
}
