/*
 * Message carrying a list of recommended HomePageRoomInfo rooms.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.HomePageRoomInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventNotifyRecommendRooms extends Message2 {
	
	@ProtoField(index = 1)
	public ArrayList<HomePageRoomInfo> recommendRooms;
	
	@Override
	public int getMessageId() {
		return 62144;
	}

	/**
	 * Uses the list's own toString inside the braces; a null list prints as the text null.
	 */
	@Override
	public String toString() {
		return "CEventNotifyRecommendRooms{" +
				"m_recommend_rooms=" + recommendRooms +
				'}';
	}

}
