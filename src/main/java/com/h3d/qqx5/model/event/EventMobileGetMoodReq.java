/*
 * Carries one long, pstid, which defaults to 0, under EVENT_MOBILE_GET_MOOD_REQ.
 * EventMobileGetMoodRes declares the same field at index 1.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileGetMoodReq extends Message2 {

	@ProtoField(index = 1)
	public long pstid = 0;
	
	public EventMobileGetMoodReq(){
		
	}

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_GET_MOOD_REQ;
	}

}
