/*
 * Outgoing request about soon-to-expire nobility; it declares no fields, only its message ID.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;

public class NobilityExpireReq extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_EXPIRE_REQ;
	}

}
