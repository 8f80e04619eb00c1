/*
 * Carries a single int field res under EVENT_QUERY_RELATION_INFO_REQ (56190), and res reads 0
 * until set.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventQueryRelationInfoReq extends Message2 {
	@ProtoField(index = 1)
	public int res;
    
    
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_QUERY_RELATION_INFO_REQ;
	}

}
