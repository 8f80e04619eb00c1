/*
 * Carries no fields, so only getMessageId sets it apart.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.Message2;

public class EventQueryReturnCardInfoReq extends Message2{

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_QUERY_RETURN_CARD_INFO_REQ;
	}
}
