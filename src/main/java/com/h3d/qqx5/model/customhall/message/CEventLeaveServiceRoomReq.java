/*
 * Request with no payload saying the user leaves the service room, sent under LEAVE_ROOM.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 离开客服房间
 */
public class CEventLeaveServiceRoomReq extends Message2 {

	@Override
	public int getMessageId() {
		return ServiceMessageIds.LEAVE_ROOM;
	}
}
