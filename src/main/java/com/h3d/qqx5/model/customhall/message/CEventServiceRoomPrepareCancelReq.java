/*
 * Message with no payload, identified only by the PREPARE_CANCEL id.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;

public class CEventServiceRoomPrepareCancelReq extends Message2 {
	@Override
	public int getMessageId() {
		return ServiceMessageIds.PREPARE_CANCEL;
	}
}
