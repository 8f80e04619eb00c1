/*
 * Carries a single mood string under EVENT_MOBILE_ADD_MOOD_REQ. mood is null until assigned, and
 * isSpliceable is not overridden here.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileAddMoodReq extends Message2 {
	
	
	@ProtoField(index = 1)
	public String mood;

	public EventMobileAddMoodReq(){
		
	}

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_ADD_MOOD_REQ;
	}

}
