/*
 * Holds latestMood and an int res under id EVENT_MOBILE_ADD_MOOD_RES, and toString prints both
 * with snake_case labels.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileAddMoodRes extends Message2{
	
	
	@ProtoField(index = 1)
	public String latestMood;

	/**
	 * res has no initializer, so it reads 0 until set.
	 */
	@ProtoField(index = 2)
	public int res;
    
    
	
	public EventMobileAddMoodRes(){
		
	}

	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_ADD_MOOD_RES;
	}
	
	@Override
	public String toString() {
		return "EventMobileAddMoodRes [latest_mood=" + latestMood
				+ ", res=" + res + "]";
	}
}
