/*
 * Outgoing nobility configuration request with no payload fields; the matching reply type is
 * NobilityConfigRes.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 贵族配置请求
 */
public class NobilityConfigReq extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_CONFIG_REQ;
	}

}
