/*
 * Holds an int succ, a message, two int counts and a firstSave flag under
 * EVENT_MOBILE_QUERY_DIAMOND_RES. The types at indexes 1 to 5 (int, String, int, int, boolean)
 * match EventVideoQueryBalanceRes.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileQueryDiamondRes extends Message2 {
	
	@ProtoField(index = 1)
	public int succ = 0;

	/**
	 * msg starts as "" and firstSave as false, so an unfilled object prints "m_msg=" and
	 * "m_firstsave=false".
	 */
	@ProtoField(index = 2)
	public String msg = "";
	
	@ProtoField(index = 3)
	public int total = 0;
	
	@ProtoField(index = 4)
	public int present = 0;

	
	@ProtoField(index = 5)
	public boolean firstSave = false;
	
	
	
	public EventMobileQueryDiamondRes() {

	}


	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_QUERY_DIAMOND_RES;
	}
	
	@Override
	public String toString() {
		return "EventMobileQueryDiamondRes [m_succ=" + succ
				+ ", m_msg=" + msg + ", m_total=" + total + ", m_present="
				+ present + ", m_firstsave=" + firstSave + "]";
	}
}
