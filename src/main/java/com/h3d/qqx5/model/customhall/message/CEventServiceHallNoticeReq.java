/*
 * Hall notice message with no payload, recognised only by its SERVICE_HALL_NOTICE id.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 客服大厅通知
 */
public class CEventServiceHallNoticeReq extends Message2 {
	@Override
	public int getMessageId() {
		return ServiceMessageIds.SERVICE_HALL_NOTICE;
	}
}
