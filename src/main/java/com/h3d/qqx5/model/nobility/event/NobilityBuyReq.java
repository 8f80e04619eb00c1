/*
 * Outgoing nobility purchase request that declares no payload fields, only its message ID.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 购买贵族请求
 */
public class NobilityBuyReq extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_NOBILITY_REQ;
	}

}
