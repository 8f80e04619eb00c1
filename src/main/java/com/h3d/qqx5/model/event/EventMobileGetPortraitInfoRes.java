/*
 * Holds pstid, an int portraitInfo and a res code, each 0 by default, under
 * EVENT_MOBILE_GET_PORTRAIT_INFO_RES, and toString prints all three.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileGetPortraitInfoRes extends Message2 {
	
	@ProtoField(index = 1)
    public long pstid = 0;
    
	/**
	 * portraitInfo is a plain int, and toString labels it "portraitinfo".
	 */
	@ProtoField(index = 2)
	public int portraitInfo = 0;
    
	@ProtoField(index = 3)
	public int res = 0;

	public EventMobileGetPortraitInfoRes() {

	}


	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_GET_PORTRAIT_INFO_RES;
	}
	
	@Override
	public String toString() {
		return "EventMobileGetPortraitInfoRes [pstid=" + pstid
				+ ", portraitinfo=" + portraitInfo + ", res=" + res + "]";
	}
}
