/*
 * Request with no payload that asks to cancel the user's waiting ticket, sent under
 * CANCEL_TICKET_REQ.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;

/**
 *取消等待 
 */
public class CEventCancelTicketReq extends Message2 {

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.CANCEL_TICKET_REQ;
	}
}
