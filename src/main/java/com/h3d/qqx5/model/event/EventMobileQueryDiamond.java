/*
 * Carries five strings and an int saveNum under EVENT_MOBILE_QUERY_DIAMOND_REQ, whose id is one
 * below EventMobileQueryDiamondRes's. Every String starts as "" rather than null, and toString
 * prints all six with m_-prefixed labels. EventVideoQueryBalanceReq opens with the same six fields
 * at the same indexes.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

public class EventMobileQueryDiamond extends Message2{

	@ProtoField(index = 1)
	public String openId = "";
	@ProtoField(index = 2)
	public String openKey = "";

	@ProtoField(index = 3)
	public String payToken = "";

	@ProtoField(index = 4)
	public String platform = "";

	@ProtoField(index = 5)
	public String platformKey = "";

	@ProtoField(index = 6)
	public int saveNum = 0;

	public EventMobileQueryDiamond(){
		
	}
	
	@Override
	public int getMessageId() {
		return EventProtocolIds.EVENT_MOBILE_QUERY_DIAMOND_REQ;
	}
	@Override
	public String toString() {
		return "EventMobileQueryDiamond [m_open_id=" + openId
				+ ", m_open_key=" + openKey + ", m_pay_token=" + payToken
				+ ", m_pf=" + platform + ", m_pf_key=" + platformKey
				+ ", m_save_num=" + saveNum + "]";
	}

}
