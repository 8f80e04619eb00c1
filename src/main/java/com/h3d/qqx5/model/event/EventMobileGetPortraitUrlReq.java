/*
 * Carries pstid, qq and an int flag, each 0 by default, under EVENT_MOBILE_GET_PORTRAIT_URL_REQ.
 * The first two reappear at the same indexes in EventMobileGetPortraitUrlRes.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileGetPortraitUrlReq extends Message2 {
	
	@ProtoField(index = 1)
	public long pstid = 0;
    
	@ProtoField(index = 2)
	public long qq = 0;
	
	@ProtoField(index = 3)
	public int flag = 0;

	public EventMobileGetPortraitUrlReq() {

	}


	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_GET_PORTRAIT_URL_REQ;
	}

}
