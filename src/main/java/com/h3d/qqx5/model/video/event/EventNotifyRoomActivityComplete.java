/*
 * Notice that a room activity has completed, carrying the VideoActivityInfo, an int category and
 * the room id.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.reward.VideoActivityInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventNotifyRoomActivityComplete extends Message2 {

	@ProtoField(index = 1)
	public VideoActivityInfo activity;

	@ProtoField(index = 2)
	public int category;

	@ProtoField(index = 3)
	public int roomId;

	@Override
	public int getMessageId() {
		return 54520;
	}

	/**
	 * String concatenation prints a null activity as the text null rather than throwing.
	 */
	@Override
	public String toString() {
		return "CEventNotifyRoomActivityComplete [m_activity=" + activity
				+ ", m_category=" + category + ", m_room_id=" + roomId + "]";
	}
}
