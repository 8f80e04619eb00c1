/*
 * Carries a single room status code in wire field 1 under the ROOM_STATUS id.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 客服房间状态
 */
public class CEventServiceRoomStatusReq extends Message2 {
	@ProtoField(index = 1)
	public int status;
	@Override
	public int getMessageId() {
		return ServiceMessageIds.ROOM_STATUS;
	}
}
