/*
 * Incoming message known only by its ID; it declares no decoded fields.
 */
package com.h3d.qqx5.model.nobility.event;

import com.h3d.qqx5.framework.network.Message2;

public class NobilityExtraRes extends Message2 {

	@Override
	public int getMessageId() {
		return NobilityMsgIds.MSG_EXTRA_RES;
	}

}
