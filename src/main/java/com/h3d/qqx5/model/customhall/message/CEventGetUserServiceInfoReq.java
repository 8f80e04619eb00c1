/*
 * Request with no payload for the user's current customer-service state, answered under
 * GET_USER_SERVICE_INFO_RES.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 获取用户的客服信息
 */
public class CEventGetUserServiceInfoReq extends Message2 {

	@Override
	public boolean isInitialized() {
		return false;
	}

	@Override
	public int getMessageId() {
		return ServiceMessageIds.GET_USER_SERVICE_INFO_REQ;
	}
}
