/*
 * Reply to a ticket cancellation. It carries one error code in wire field 1, and toString prints
 * that code under the m_status label for logs.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CEventCancelTicketRes extends Message2 {
	@ProtoField(index = 1)
	public int status; // 错误码
	@Override
	public boolean isInitialized() {
		return false;
	}
	@Override
	public int getMessageId() {
		return ServiceMessageIds.CANCEL_TICKET_RES;
	}
	@Override
	public String toString()
	{
		return "CEventCancleTicketRes{" +
				"m_status=" + status +
				'}';
	} 
}
