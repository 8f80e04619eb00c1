/*
 * Carries no fields and is told apart only by EVENT_VIDEO_QUERY_ROOM_REQ, whose response id is one
 * higher.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * @brief 查询视频聊天室请求
 */
public class EventVideoQueryRoomReq extends Message2{

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_VIDEO_QUERY_ROOM_REQ;
	}

}
