/*
 * Message with no payload that marks the service system as closed. Its SERVICE_HALL_CLOSED id is
 * its whole content.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 客服系统关闭通知
 */
public class CEventServiceHallClosedNotify extends Message2 {
	@Override
	public int getMessageId() {
		return ServiceMessageIds.SERVICE_HALL_CLOSED;
	}
}
