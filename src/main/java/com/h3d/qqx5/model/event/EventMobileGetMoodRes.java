/*
 * Holds pstid, a mood string and an int res under EVENT_MOBILE_GET_MOOD_RES. None has an
 * initializer, so pstid and res start at 0 and mood at null, and toString prints all three.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileGetMoodRes extends Message2 {
	
	@ProtoField(index = 1)
	public long pstid;
	
	@ProtoField(index = 2)
	public String mood;
	
	@ProtoField(index = 3)
	public int res;

	
	public EventMobileGetMoodRes(){
		
	}

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_GET_MOOD_RES;
	}
	
	@Override
	public String toString() {
		return "EventMobileGetMoodRes [pstid=" + pstid
				+ ", mood=" + mood + ", res=" + res + "]";
	}
}
