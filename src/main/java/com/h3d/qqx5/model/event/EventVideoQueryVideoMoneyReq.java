/*
 * Carries no fields, so only its id, EVENT_VIDEO_QUERY_VIDEO_MONEY_REQ, sets it apart.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * @brief 视频费用请求
 */
public class EventVideoQueryVideoMoneyReq extends Message2{
	
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_VIDEO_QUERY_VIDEO_MONEY_REQ;
	}

}
