/*
 * Holds pstid, qq, a portrait URL string and a res code under EVENT_MOBILE_GET_PORTRAIT_URL_RES,
 * and toString prints all four.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileGetPortraitUrlRes extends Message2{
	
	@ProtoField(index = 1)
	public long pstid = 0;

	@ProtoField(index = 2)
	public long qq = 0;
    
	/**
	 * Starts as an empty string rather than null, so until it is set toString prints
	 * "portrait_url=" with nothing after it.
	 */
	@ProtoField(index = 3)
	public String portraitUrl = "";

	@ProtoField(index = 4)
	public int res = 0;

	

	public EventMobileGetPortraitUrlRes() {

	}

	
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_GET_PORTRAIT_URL_RES;
	}
	
	@Override
	public String toString() {
		return "EventMobileGetPortraitUrlRes [pstid=" + pstid
				+ ", qq=" + qq + ", portrait_url=" + portraitUrl + ", res="
				+ res + "]";
	}
}
